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

def ids(val):
    return [int(x, 16) for x in val.strip('{} \n').replace(',', ' ').split()]

def add_android_attrs(rtxt):
    """Framework attributes newer than aapt's framework-res (android:lStar, ...) are missing from the
    app's styleables, yet library code reads their indices: put them back into the library's copy of
    the styleable (ids from the library's R.txt) and renumber that styleable's indices."""
    lib_arrays, missing = {}, []
    for line in open(rtxt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) != 4:
            continue
        kind, typ, name, val = parts
        if typ == 'styleable' and kind == 'int[]':
            lib_arrays[name] = ids(val)
        elif typ == 'styleable' and ('styleable', name) not in values:
            missing.append((name, int(val)))
    extra = {}
    for name, idx in missing:
        parents = [p for p in lib_arrays if name.startswith(p + '_android_') and ('styleable', p) in values]
        if parents:
            parent = max(parents, key=len)
            attr = lib_arrays[parent][idx]
            if 0 < attr < 0x02000000:
                extra.setdefault(parent, {})[name] = attr
    for parent, attrs in extra.items():
        old = ids(values[('styleable', parent)][1])
        new = sorted(set(old) | set(attrs.values()))
        values[('styleable', parent)] = ('int[]', '{ ' + ', '.join('0x%08x' % a for a in new) + ' }')
        for (typ, name), (kind, val) in list(values.items()):
            if typ == 'styleable' and kind == 'int' and name.startswith(parent + '_') and name not in attrs \
                    and max((p for p in lib_arrays if name.startswith(p + '_')), key=len, default=parent) == parent:
                values[(typ, name)] = (kind, str(new.index(old[int(val)])))
        for name, attr in attrs.items():
            values[('styleable', name)] = ('int', str(new.index(attr)))

for rtxt in sorted(glob.glob(f'{aars}/*/R.txt')):
    add_android_attrs(rtxt)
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
