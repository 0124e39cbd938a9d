#!/bin/bash
# Iterate build/highest-versions.py until Maven's resolved versions equal the highest requested
# ones (what Gradle would resolve); writes/updates the pins in pom.xml's <dependencyManagement>
# between the markers <!-- BEGIN highest-versions --> and <!-- END highest-versions -->.
# Ignores artifacts listed in KEEP (pinned on purpose).
set -e
KEEP="${KEEP:-org.robolectric:nativeruntime-dist-compat}"
cd "$(dirname "$0")/.."
for i in 1 2 3 4 5 6 7 8; do
  mvn -B -q dependency:tree -Dverbose -DoutputFile=target/vtree.txt >/dev/null
  new=$(python3 build/highest-versions.py target/vtree.txt | grep -v -F -e "$(echo $KEEP | tr ' ' '\n' | sed 's/:/<\/groupId><artifactId>/;s/^/<groupId>/;s/$/<\/artifactId>/')" || true)
  [ -z "$new" ] && { echo "versions settled after $((i-1)) round(s)"; exit 0; }
  echo "$new"
  python3 - "$new" <<'PY'
import re, sys
new = sys.argv[1].strip().splitlines()
s = open('pom.xml').read()
b, e = '<!-- BEGIN highest-versions -->', '<!-- END highest-versions -->'
block = s[s.index(b) + len(b):s.index(e)]
lines = [l for l in block.splitlines() if l.strip()]
def ga(l):
    m = re.search(r'<groupId>(.*?)</groupId><artifactId>(.*?)</artifactId>', l)
    return m.groups() if m else None
have = {ga(l): l for l in lines}
for l in new:
    have[ga(l)] = '      ' + l.strip()
out = '\n' + '\n'.join(have[k] for k in sorted(have, key=lambda k: k or ('', ''))) + '\n      '
i = s.index(b) + len(b)
open('pom.xml', 'w').write(s[:i] + out + s[s.index(e):])
PY
done
echo "not settled after 8 rounds" >&2; exit 1
