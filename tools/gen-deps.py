#!/usr/bin/env python3
"""Flatten the app's dependency graph into pom.xml.

Usage: python3 tools/gen-deps.py deps-roots.txt pom.xml

Reads root coordinates (group:artifact:type:version:scope, '#' comments) and
resolves the full transitive graph the way Gradle would: POMs are downloaded
with plain mvn into ~/.m2/repository (batched, level by level), compile/runtime,
non-optional edges are followed honoring exclusions along the path, parent POMs,
properties, dependencyManagement and import-BOMs are evaluated, the highest
requested version of each module wins (a POM's own <dependencyManagement> acts
as a version constraint for modules already in the graph), and Kotlin
Multiplatform roots are replaced by their -android/-jvm variant.

The result - one <dependency> per module, with an explicit <type>aar|jar</type>
and a *:* exclusion so that Maven does no transitive resolution of its own -
replaces the lines between <!-- BEGIN gen-deps.py --> and <!-- END gen-deps.py -->
in pom.xml. Finally every listed artifact is downloaded once as a check.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.path.expanduser('~/.m2/repository')
DEP_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'
BEGIN, END = '<!-- BEGIN gen-deps.py -->', '<!-- END gen-deps.py -->'
ALL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
missing, probed = set(), set()   # (g, a, v, type) not served / only probed for existence


def warn(msg):
    print('WARNING: ' + msg, file=sys.stderr)


def path(g, a, v, t='pom'):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{t}')


def vkey(v):
    """Maven-like version order: 1.0-alpha01 < 1.0-beta < 1.0-rc01 < 1.0 < 1.0.1."""
    m = re.match(r'[\d.]*\d', v)
    nums = [int(x) for x in m.group().split('.') if x.isdigit()] if m else []
    rank = {'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'milestone': 3, 'm': 3,
            'rc': 4, 'cr': 4, 'snapshot': 5, 'dev': 0}
    rest = [(9, int(t), '') if t.isdigit() else (rank.get(t, 7), 0, t)
            for t in re.findall(r'\d+|[a-z]+', v[m.end():].lower() if m else v.lower())]
    return tuple(nums + [0] * (8 - len(nums))), tuple(rest or [(6, 0, '')])


def strip_range(v):
    """[1.7.0] / [1.7.0,1.7.0] -> 1.7.0; a real range -> its lower (else upper) bound."""
    if v and v[0] in '[(':
        lo, _, hi = v[1:-1].partition(',')
        return lo.strip() or hi.strip()
    return v


def mvn(*args):
    subprocess.run(['mvn', '-q', '-B', *args], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def failed(i):   # mvn leaves *.lastUpdated behind when a repository did not serve a file
    return not os.path.exists(path(*i)) and os.path.exists(path(*i) + '.lastUpdated')


def fetch(items, probe=False):
    """Download (g, a, v, type) artifacts not yet in ~/.m2; return the ones that stay missing.
    Failures are cached by mvn (*.lastUpdated); delete those files to retry."""
    missing.update(i for i in items if failed(i))
    if probe:
        probed.update(items)
    todo = sorted({i for i in items if i not in missing and not os.path.exists(path(*i))})
    while todo:  # one mvn call per batch; a batch may hold each g:a only once
        batch, seen, rest = [], set(), []
        for g, a, v, t in todo:
            (rest if (g, a) in seen else batch).append((g, a, v, t)); seen.add((g, a))
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}'
                       f'</version><type>{t}</type>{ALL}</dependency>' for g, a, v, t in batch)
        with tempfile.TemporaryDirectory() as d:
            with open(os.path.join(d, 'pom.xml'), 'w') as f:
                f.write('<project><modelVersion>4.0.0</modelVersion><groupId>gd.tmp</groupId>'
                        '<artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>'
                        f'<dependencies>{deps}</dependencies></project>')
            print(f'  mvn: resolving {len(batch)} file(s)', file=sys.stderr)
            mvn('-f', os.path.join(d, 'pom.xml'), DEP_PLUGIN + ':resolve')
        for i in batch:
            if not os.path.exists(path(*i)):
                if i[3] == 'pom' and not probe and not failed(i):   # batch broke: one by one
                    mvn(DEP_PLUGIN + ':get', '-Dtransitive=false', '-Dartifact=' + ':'.join(i))
                if not os.path.exists(path(*i)):
                    missing.add(i)
        todo = rest
    return [i for i in items if i in missing]


# ---------------------------------------------------------------- POM model
def parse(g, a, v):
    if not os.path.exists(path(g, a, v)):
        fetch([(g, a, v, 'pom')])
    if (g, a, v, 'pom') in missing:
        return None
    root = ET.parse(path(g, a, v)).getroot()
    for e in root.iter():
        e.tag = e.tag.rsplit('}', 1)[-1] if isinstance(e.tag, str) else e.tag
    return root


def txt(e, tag, default=None):
    x = e.find(tag) if e is not None else None
    return x.text.strip() if x is not None and x.text else default


def rawdeps(e):
    return [dict(g=txt(d, 'groupId'), a=txt(d, 'artifactId'), v=txt(d, 'version'),
                 t=txt(d, 'type'), c=txt(d, 'classifier'), s=txt(d, 'scope'), o=txt(d, 'optional'),
                 x=[(txt(x, 'groupId', '*'), txt(x, 'artifactId', '*')) for x in d.iter('exclusion')])
            for d in (e.findall('dependency') if e is not None else [])]


_raw = {}
def raw(g, a, v):
    """Inherited, not yet interpolated model: props, deps, dm (own first), own_dm, ..."""
    if (g, a, v) not in _raw:
        r = parse(g, a, v)
        if r is None:
            _raw[g, a, v] = None
            return None
        p = r.find('parent')
        pm = raw(txt(p, 'groupId'), txt(p, 'artifactId'), txt(p, 'version')) if p is not None else None
        if p is not None and pm is None:
            warn(f'parent of {g}:{a}:{v} not available')
        pm = pm or dict(props={}, deps=[], dm=[])
        props = dict(pm['props'])
        pe = r.find('properties')
        props.update({c.tag: (c.text or '').strip() for c in (pe if pe is not None else [])})
        ver = txt(r, 'version') or txt(p, 'version')
        grp = txt(r, 'groupId') or txt(p, 'groupId')
        for k, val in (('version', ver), ('groupId', grp), ('artifactId', a),
                       ('parent.version', txt(p, 'version')), ('parent.groupId', txt(p, 'groupId'))):
            props['project.' + k] = props['pom.' + k] = val
        props.setdefault('version', ver); props.setdefault('groupId', grp)
        own_dm = rawdeps(r.find('dependencyManagement/dependencies'))
        rel = r.find('distributionManagement/relocation')
        _raw[g, a, v] = dict(props=props, deps=pm['deps'] + rawdeps(r.find('dependencies')),
                             dm=own_dm + pm['dm'], own_dm=own_dm, packaging=txt(r, 'packaging', 'jar'),
                             gradle='published-with-gradle-metadata' in open(path(g, a, v)).read(),
                             reloc=rel is not None and (txt(rel, 'groupId', g), txt(rel, 'artifactId', a),
                                                        txt(rel, 'version', v)))
    return _raw[g, a, v]


def interp(s, props):
    for _ in range(10):
        if not s or '${' not in s:
            break
        s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    return s


def manage(entries, props):
    """Interpolate dependencyManagement entries, expand import BOMs; first entry per g:a wins."""
    out = {}
    for d in entries:
        d = {k: interp(x, props) if isinstance(x, str) else x for k, x in d.items()}
        if d['s'] == 'import' and d['t'] == 'pom':
            bom = model(d['g'], d['a'], strip_range(d['v']))
            for k, e in (bom['dm'] if bom else {}).items():
                out.setdefault(k, e)
        else:
            out.setdefault((d['g'], d['a']), d)
    return out


_model = {}
def model(g, a, v):
    """Effective model: packaging, dm, own_dm and resolved dependency edges."""
    if (g, a, v) not in _model:
        _model[g, a, v] = None   # guards against import cycles
        r = raw(g, a, v)
        if r:
            dm, own = manage(r['dm'], r['props']), manage(r['own_dm'], r['props'])
            deps = []
            for d in r['deps']:
                d = {k: interp(x, r['props']) if isinstance(x, str) else x for k, x in d.items()}
                md = dm.get((d['g'], d['a']), {})
                d['v'] = strip_range(d['v'] or md.get('v'))
                d['s'] = d['s'] or md.get('s') or 'compile'
                d['x'] = d['x'] or md.get('x') or []
                if d['s'] in ('compile', 'runtime') and d['o'] != 'true':
                    if not d['v'] or '$' in d['v']:
                        warn(f'{g}:{a}:{v}: no version for {d["g"]}:{d["a"]}, skipped')
                    else:
                        deps.append(d)
            _model[g, a, v] = dict(packaging=r['packaging'], dm=dm, own_dm=own, deps=deps,
                                   gradle=r['gradle'], reloc=r['reloc'])
    return _model[g, a, v]


# ---------------------------------------------------------------- Android variants
def siblings(g, a, v, m):
    """POMs that may be this module's Android variant and must be probed for existence."""
    if a.endswith('-jvm'):
        return [(g, a[:-4] + '-android', v, 'pom')]
    if m['gradle'] and m['packaging'] == 'jar' and not a.endswith('-android'):
        return [(g, a + s, v, 'pom') for s in ('-android', '-jvm')]
    return []


def redirect(g, a, v, m):
    """The edge that replaces module g:a:v on Android (the module itself is then not listed):
    relocations; Kotlin-Multiplatform roots -> their -android (preferred) or -jvm variant;
    JetBrains' Compose/lifecycle roots -> the androidx module; X-jvm -> X-android."""
    if m['reloc'] and m['reloc'] != (g, a, v):
        rg, ra, rv = m['reloc']
        return dict(g=rg, a=ra, v=rv, t=None, x=[])
    for suffix in ('-android', '-jvm'):
        for d in m['deps']:
            if d['g'] == g and d['a'] == a + suffix:
                return d
    for d in m['deps']:
        if g.startswith('org.jetbrains.') and d['g'].startswith('androidx.') and d['a'] == a:
            return d
    for sg, sa, sv, _ in siblings(g, a, v, m):
        if os.path.exists(path(sg, sa, sv)):
            return dict(g=sg, a=sa, v=sv, t=None, x=[])


# ---------------------------------------------------------------- graph walk
req, cons, types = defaultdict(set), defaultdict(set), defaultdict(set)


def wanted(ga):   # constraints on a KMP root also hold for its -android/-jvm variant
    return req[ga] | cons[ga] | cons[ga[0], re.sub(r'-(android|jvm)$', '', ga[1])]


def select(ga):
    for v in sorted(wanted(ga), key=vkey, reverse=True):
        if (*ga, v, 'pom') not in missing:
            return v


def excluded(d, excl):
    return any(xg in ('*', d['g']) and xa in ('*', d['a']) for xg, xa in excl)


def walk(roots):
    """BFS from roots with the current version selection; returns the reached modules."""
    level, seen, reached = [(g, a, t, frozenset()) for g, a, t in roots], set(), set()
    while level:
        while fetch([(g, a, select((g, a)), 'pom') for g, a, _, _ in level if select((g, a))]):
            pass   # a failed version falls back to the next-highest one: fetch again
        ms = {(g, a): model(g, a, select((g, a))) if select((g, a)) else None for g, a, _, _ in level}
        fetch([s for (g, a), m in ms.items() if m and not redirect(g, a, select((g, a)), m)
               for s in siblings(g, a, select((g, a)), m)], probe=True)
        nxt = []
        for g, a, t, excl in level:
            if (g, a, excl) in seen:
                continue
            seen.add((g, a, excl)); reached.add((g, a)); types[g, a].add(t)
            v = select((g, a))
            m = model(g, a, v) if v else None
            if not m:
                continue
            for (cg, ca), d in m['own_dm'].items():
                if d['v'] and '$' not in d['v'] and d['s'] != 'import':
                    cons[cg, ca].add(strip_range(d['v']))
            r = redirect(g, a, v, m)
            for d in [r] if r else m['deps']:
                if not excluded(d, excl):
                    req[d['g'], d['a']].add(d['v'])
                    nxt.append((d['g'], d['a'], d['t'], excl | frozenset(d['x'])))
        level = nxt
    return reached


def main(roots_file, pom_file):
    roots = []
    for line in open(roots_file):
        line = line.split('#')[0].strip()
        if line:
            g, a, t, v, s = line.split(':')
            roots.append((g, a, t, v, s)); req[g, a].add(v)
    snap = None
    for n in range(1, 10):   # versions only ever go up, so this converges
        print(f'pass {n}', file=sys.stderr)
        comp = walk([(g, a, t) for g, a, t, v, s in roots if s != 'test'])
        test = walk([(g, a, t) for g, a, t, v, s in roots if s == 'test']) - comp
        new = {ga: select(ga) for ga in comp | test}
        if new == snap:
            break
        snap = new
    unserved = sorted(':'.join(i[:3]) for i in missing - probed)
    if unserved:
        print('not served (a higher version was used, or the fallback below): ' + ', '.join(unserved),
              file=sys.stderr)
    for g, a, t, v, s in roots:
        if (g, a, v, 'pom') in missing:
            warn(f'ROOT {g}:{a}:{v} is not served')
    text = open(pom_file).read().split('\n')
    b, e = (next((i for i, l in enumerate(text) if mark in l), None) for mark in (BEGIN, END))
    if b is None or e is None or e < b:
        sys.exit(f'{pom_file}: markers {BEGIN} / {END} not found')
    hand = ET.fromstring('\n'.join(text[:b + 1] + text[e:]).encode())   # pom without the block
    hand = {(txt(d, '{*}groupId'), txt(d, '{*}artifactId')) for d in hand.findall('{*}dependencies/{*}dependency')}
    out = []
    for (g, a), v in sorted(snap.items()):
        m = v and model(g, a, v)
        if not m:
            warn(f'{g}:{a} has no usable version ({sorted(wanted((g, a)))}), dropped')
            continue
        top = max(wanted((g, a)), key=vkey)
        if top != v:
            warn(f'{g}:{a}:{top} not served, using {v}')
        if redirect(g, a, v, m) or m['packaging'] == 'pom':
            continue
        if (g, a) in hand:
            print(f'{g}:{a} (resolved: {v}) is declared by hand in {pom_file}, left out', file=sys.stderr)
            continue
        t = 'aar' if m['packaging'] == 'aar' or 'aar' in types[g, a] else 'jar'
        out.append((g, a, v, t, '<scope>test</scope>' if (g, a) in test else ''))
    ind = text[b][:len(text[b]) - len(text[b].lstrip())]
    block = [f'{ind}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
             f'<type>{t}</type>{s}{ALL}</dependency>' for g, a, v, t, s in out]
    open(pom_file, 'w').write('\n'.join(text[:b + 1] + block + text[e:]))
    print(f'{len(out)} dependencies written to {pom_file} '
          f'({sum(1 for o in out if o[4])} test)', file=sys.stderr)
    for i in fetch([(g, a, v, t) for g, a, v, t, s in out]):   # final check: artifacts download
        warn('artifact not downloadable: ' + ':'.join(i))


if __name__ == '__main__':
    if len(sys.argv) != 3:
        sys.exit(__doc__)
    main(*sys.argv[1:])
