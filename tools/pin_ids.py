#!/usr/bin/env python3
"""Pin the resource ids that the given R.java files hold as numbers, so that aapt gives those resources
the same ids. Writes OUT/values/public.xml with a <public> entry for each such resource that one of the
resource folders defines. Usage: pin_ids.py SRC_ROOT OUT RES_DIR...  (R.java files: R_FILES below)"""
import os, re, sys
R_FILES = ['com/elnevia/design/library/R.java', 'com/elnevia/map/components/compose/R.java',
           'com/elnevia/ocr/components/R.java']
src, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
defined = set()
for res in res_dirs:
    for root, _, files in os.walk(res):
        folder = os.path.basename(root)
        for f in files:
            if folder.startswith('values'):
                s = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
                for m in re.finditer(r'<(\w+)[^>]*\bname="([^"]+)"', s):
                    kind = m.group(1) if m.group(1) != 'item' else (re.search(r'type="(\w+)"', m.group(0)) or m).group(1)
                    defined.add((kind.replace('-array', ''), m.group(2)))
            else:
                defined.add((folder.split('-')[0], f.split('.')[0]))
pins = {}
for rel in R_FILES:
    kind = None
    for line in open(os.path.join(src, rel), encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        if m and (kind, m.group(1)) in defined:
            pins[(kind, m.group(1))] = int(m.group(2))
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), rid in sorted(pins.items()):
        f.write(f'    <public type="{kind}" name="{name}" id="0x{rid:08x}"/>\n')
    f.write('</resources>\n')
