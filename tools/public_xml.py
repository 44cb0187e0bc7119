#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the given R.java and what res/ defines.

Every resource that res/ defines (and, if given, an AAR's res folder, e.g. the cropper's) is pinned
to its id in src/main/java/com/talrino/client/R.java. ids.xml declares the ids the layouts use.
Fails when res/ defines a resource that has no entry in R.java.

    python3 tools/public_xml.py [AAR_RES_DIR ...]     (default: target/aar/cropper/res, the build's unpacked AAR)
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(ROOT, 'src/main/java/com/talrino/client/R.java')
RES = os.path.join(ROOT, 'src/main/res')
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
               'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'attr': 'attr',
               'integer': 'integer', 'bool': 'bool', 'drawable': 'drawable'}
OWN = ('public.xml', 'ids.xml')


def given_ids():
    ids = {}
    for m in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', open(R_JAVA, encoding='utf-8').read(), re.S):
        for f in re.finditer(r'int (\w+) = (\d+);', m.group(2)):
            if m.group(1) != 'styleable':
                ids[(m.group(1), f.group(1))] = int(f.group(2))
    return ids


def defined(res):
    """(type, name) of every resource res defines, and the ids its files declare with @+id."""
    found, ids = set(), set()
    for d in sorted(os.listdir(res)):
        kind = d.split('-')[0]
        for f in sorted(os.listdir(os.path.join(res, d))):
            path = os.path.join(res, d, f)
            if kind != 'values':
                found.add((kind, f.split('.')[0]))
                if f.endswith('.xml'):
                    ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
                continue
            if f in OWN and res == RES:
                continue
            for e in ET.parse(path).getroot().iter():
                name = e.get('name')
                if e.tag in VALUE_TYPES and name and ':' not in name:
                    found.add((VALUE_TYPES[e.tag], name))
                elif e.tag == 'item' and e.get('type') and name:
                    found.add((e.get('type'), name))
                elif e.tag in ('enum', 'flag'):
                    ids.add(name)
    return found | {('id', i) for i in ids}, ids


def main():
    given = given_ids()
    own, own_ids = defined(RES)
    pinned, missing = set(own), [r for r in sorted(own) if (r[0], r[1].replace('.', '_')) not in given]
    extras = sys.argv[1:] or [d for d in [os.path.join(ROOT, 'target/aar/cropper/res')] if os.path.isdir(d)]
    for extra in extras:
        found, ids = defined(extra)
        pinned |= {r for r in found if (r[0], r[1].replace('.', '_')) in given}
        own_ids |= {i for i in ids if ('id', i) in given}  # aapt pins only ids declared in values
    if missing:
        sys.exit('no entry in R.java for: ' + ', '.join('%s/%s' % r for r in missing))
    values = os.path.join(RES, 'values')
    with open(os.path.join(values, 'ids.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        out.writelines('    <item type="id" name="%s" />\n' % i for i in sorted(own_ids))
        out.write('</resources>\n')
    with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/public_xml.py -->\n<resources>\n')
        for t, n in sorted(pinned, key=lambda r: given[(r[0], r[1].replace('.', '_'))]):
            out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, given[(t, n.replace('.', '_'))]))
        out.write('</resources>\n')
    print('%d resources pinned, %d ids declared' % (len(pinned), len(own_ids)))


if __name__ == '__main__':
    main()
