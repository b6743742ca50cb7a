#!/usr/bin/env python3
"""Copy the given W3WApplication_HiltComponents.java for the dagger-compiler step, leaving out the
entries (modules, entry points, injectors) whose classes are not among the staged sources: a part
that is not in the build yet is not in the graph either. With every part staged the copy is the
given file unchanged.
Usage: hilt_components.py <src root> <staged-src> <components file (relative)> <out dir>"""
import os, re, sys
root, staged, rel, out = sys.argv[1:5]
src = open(os.path.join(root, rel), encoding='utf-8').read()
def staged_class(fqcn):
    base = os.path.join(staged, fqcn.replace('.', '/'))
    return any(os.path.exists(base + ext) for ext in ('.kt', '.java'))
absent = set()
lines = []
for line in src.split('\n'):
    m = re.match(r'import (com\.(?:elnevia|fenrera)\.[\w.]+);', line)
    if m and not staged_class(m.group(1)):
        absent.add(m.group(1).rsplit('.', 1)[1])
        continue
    lines.append(line)
pkg = re.search(r'^package ([\w.]+);', src, re.M).group(1)
for name in set(re.findall(r'\b(\w+_GeneratedInjector)\b', src)):
    if not any(l.startswith('import ') and l.endswith('.' + name + ';') for l in src.split('\n')) \
            and not staged_class(pkg + '.' + name):
        absent.add(name)
out_src = '\n'.join(lines)
for n in absent:
    out_src = re.sub(r'(?<![\w.])%s(\.\w+)*\s*,\s*' % n, '', out_src)
    out_src = re.sub(r',\s*%s(\.\w+)*(?![\w.])' % n, '', out_src)
dest = os.path.join(out, rel)
os.makedirs(os.path.dirname(dest), exist_ok=True)
open(dest, 'w', encoding='utf-8').write(out_src)
if absent:
    print('hilt_components: not in the build yet: ' + ', '.join(sorted(absent)))
