#!/usr/bin/env python3
"""Write the R class of each library (AAR) package with only the symbols of that library's R.txt,
taking the ids from the app's R.txt (as the Android Gradle plugin does), instead of a full copy of the
app's R in every package. Usage: lib_r.py APP_R_TXT AARS_DIR OUT_DIR"""
import glob, os, re, sys
app_txt, aars, out = sys.argv[1:4]
values = {}
for line in open(app_txt):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, val)
done = set()
for manifest in sorted(glob.glob(f'{aars}/*/AndroidManifest.xml')):
    rtxt = os.path.join(os.path.dirname(manifest), 'R.txt')
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    if not m or not os.path.exists(rtxt) or m.group(1) in done:
        continue
    pkg = m.group(1)
    done.add(pkg)
    classes = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            classes.setdefault(parts[1], []).append(parts[2])
    path = os.path.join(out, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for typ, names in sorted(classes.items()):
            f.write(f'  public static final class {typ} {{\n')
            for name in sorted(set(names)):
                kind, val = values[(typ, name)]
                f.write(f'    public static final {kind} {name} = {val.replace("{", "new int[] {") if kind == "int[]" else val};\n')
            f.write('  }\n')
        f.write('}\n')
