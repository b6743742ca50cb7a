#!/usr/bin/env python3
"""Makes src/main/assets/w3w-data.zip, the data of the stand-in engine
(stubs/com/elnevia/javasdk/implementation/JavaEngine.java):
  w3w-data/language_config.json     the core dialect en-GB and the downloadable pl-PL (shape: sdkwrapper/model/LanguageConfig.kt)
  w3w-data/languages/en/wordlist.txt 40,000 words of Debian's wamerican (/usr/share/dict/words)
  w3w-data/places.txt               lat, lng, country, name of tzdata's zone.tab cities
  w3w-data/tessdata/README.txt      the OCR data folder (the start builds the OCR engine over it; no packs bundled)
and stubs/w3w-data/language-packs.zip, the packs the stand-in server serves (stubserver/LanguagePacks.java):
  languages/pl/wordlist.txt          40,000 word forms of morfologik-polish's dictionary (Maven Central)
Needs: apt-get install wamerican tzdata; Maven and a JDK.   Run: python3 stubs/w3w-data/make_w3w_data.py"""
import hashlib, json, os, re, subprocess, tempfile, zipfile

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..')
words = sorted({w.strip() for w in open('/usr/share/dict/words', encoding='utf-8')
                if re.fullmatch(r'[a-z]{4,9}', w.strip())}, key=lambda w: (len(w), w))[:40000]
wordlist = '\n'.join(words) + '\n'

# Polish: the word forms of morfologik-polish's dictionary, listed by a small Java program
POLISH_WORDS_JAVA = """
import morfologik.stemming.DictionaryLookup;
import morfologik.stemming.WordData;
import morfologik.stemming.polish.PolishStemmer;
public class PolishWords {
    public static void main(String[] args) {
        for (WordData data : new DictionaryLookup(new PolishStemmer().getDictionary())) System.out.println(data.getWord());
    }
}
"""
subprocess.run(['mvn', '-q', 'dependency:get', '-Dartifact=org.carrot2:morfologik-polish:2.1.9'], check=True)
M2 = os.path.expanduser('~/.m2/repository/org/carrot2')
jars = [os.path.join(M2, a, '2.1.9', a + '-2.1.9.jar') for a in ('morfologik-fsa', 'morfologik-stemming', 'morfologik-polish')]
with tempfile.TemporaryDirectory() as tmp:
    with open(os.path.join(tmp, 'PolishWords.java'), 'w') as f:
        f.write(POLISH_WORDS_JAVA)
    forms = subprocess.run(['java', '-cp', ':'.join(jars), os.path.join(tmp, 'PolishWords.java')],
                           check=True, capture_output=True, text=True, encoding='utf-8').stdout.split()
pl_words = sorted({w for w in forms if re.fullmatch(r'[a-ząćęłńóśźż]{4,9}', w)}, key=lambda w: (len(w), w))[:40000]
pl_wordlist = '\n'.join(pl_words) + '\n'

def degrees(s):  # +DDMM[SS] / +DDDMM[SS]
    sign, s = (-1 if s[0] == '-' else 1), s[1:]
    d = 2 if len(s) in (4, 6) else 3
    parts = [int(s[:d]), int(s[d:d + 2]), int(s[d + 2:] or 0)]
    return sign * (parts[0] + parts[1] / 60 + parts[2] / 3600)

places = []
for line in open('/usr/share/zoneinfo/zone.tab', encoding='utf-8'):
    if line.startswith('#'):
        continue
    cc, coord, tz = line.split('\t')[:3]
    m = re.fullmatch(r'([+-]\d+)([+-]\d+)', coord)
    name = tz.strip().split('/')[-1].replace('_', ' ')
    places.append('%.4f\t%.4f\t%s\t%s' % (degrees(m.group(1)), degrees(m.group(2)), cc, name))

config = {
    'version': '1.0.0', 'bucket_name': 'w3w-data',
    'wordlist_download_url': 's3://w3w-data/wordlists/', 'voice_download_url': 's3://w3w-data/voice/',
    'ocr_download_url': 's3://w3w-data/ocr/',
    'core_wordlists': ['en'], 'core_voice': [], 'core_ocr': [],
    'dialects': [{
        'id': 'en-GB', 'has_voice': False, 'has_ocr': False,
        'size_wordlist': len(wordlist.encode()), 'size_voice': 0, 'size_ocr': 0,
        'md5_wordlist': hashlib.md5(wordlist.encode()).hexdigest(), 'md5_voice': None, 'md5_ocr': None,
        'wordlist_suffix': 'en.zip', 'voice_suffix': None, 'ocr_suffix': None,
        'w3w_language_code': 'en', 'vocon_language_code': None, 'locales': None, 'locale': None}, {
        'id': 'pl-PL', 'has_voice': False, 'has_ocr': False,
        'size_wordlist': len(pl_wordlist.encode()), 'size_voice': 0, 'size_ocr': 0,
        'md5_wordlist': hashlib.md5(pl_wordlist.encode()).hexdigest(), 'md5_voice': None, 'md5_ocr': None,
        'wordlist_suffix': 'pl.zip', 'voice_suffix': None, 'ocr_suffix': None,
        'w3w_language_code': 'pl', 'vocon_language_code': None, 'locales': None, 'locale': None}]}

TESSDATA_README = 'OCR packs (<language>.traineddata, <language>.md5) are downloaded into this folder; none are bundled.\n'

out = os.path.join(ROOT, 'src', 'main', 'assets', 'w3w-data.zip')
os.makedirs(os.path.dirname(out), exist_ok=True)
with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
    for name, text in (('language_config.json', json.dumps(config, indent=1)),
                       ('languages/en/wordlist.txt', wordlist), ('places.txt', '\n'.join(places) + '\n'),
                       ('tessdata/README.txt', TESSDATA_README)):
        info = zipfile.ZipInfo('w3w-data/' + name, (2020, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, text)
print(out, os.path.getsize(out), len(words), 'words', len(places), 'places')

packs = os.path.join(ROOT, 'stubs', 'w3w-data', 'language-packs.zip')
with zipfile.ZipFile(packs, 'w', zipfile.ZIP_DEFLATED) as z:
    info = zipfile.ZipInfo('languages/pl/wordlist.txt', (2020, 1, 1, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    z.writestr(info, pl_wordlist)
print(packs, os.path.getsize(packs), len(pl_words), 'Polish words')
