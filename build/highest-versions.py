#!/usr/bin/env python3
"""Gradle picks the highest requested version of each module; Maven picks the nearest.
Reads `mvn dependency:tree -Dverbose` output and prints, for every groupId:artifactId
whose chosen version is lower than some requested one, the highest requested version
(as <dependency> entries for <dependencyManagement>).  Re-run until it prints nothing.
usage: mvn -q dependency:tree -Dverbose -DoutputFile=target/vtree.txt && build/highest-versions.py target/vtree.txt
"""
import re, sys
from itertools import zip_longest

def key(v):
    parts = re.split(r'[.-]', v)
    return [(0, int(p), '') if p.isdigit() else (1, 0, p) for p in parts]

def newer(a, b):
    ka, kb = key(a), key(b)
    for x, y in zip_longest(ka, kb, fillvalue=(0, 0, '')):
        if x != y:
            # a pre-release word (alpha, beta, rc) sorts before the release
            if x[0] != y[0]:
                return x[0] == 0
            return x > y
    return False

chosen, wanted, types = {}, {}, {}
pat = re.compile(r'([\w.\-]+):([\w.\-]+):(\w+)(?::[\w.\-]+)?:([\w.\-]+):(\w+)')
for line in open(sys.argv[1]):
    m = pat.search(line)
    if not m:
        continue
    g, a, t, v, scope = m.groups()
    ga = f'{g}:{a}'
    types[ga] = t
    if 'omitted for conflict with' in line:
        pass
    elif 'omitted for duplicate' not in line and '(' not in line.split(m.group(0))[0][-2:]:
        chosen.setdefault(ga, v)
    requested = [v]
    mm = re.search(r'version managed from ([\w.\-]+)', line)
    if mm:
        requested.append(mm.group(1))
    for r in requested:
        if ga not in wanted or newer(r, wanted[ga]):
            wanted[ga] = r
for ga, v in sorted(wanted.items()):
    c = chosen.get(ga)
    if c and newer(v, c):
        g, a = ga.split(':')
        t = '' if types[ga] == 'jar' else f'<type>{types[ga]}</type>'
        print(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}</dependency>  <!-- Maven chose {c} -->')
