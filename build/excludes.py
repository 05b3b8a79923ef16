#!/usr/bin/env python3
"""Rewrites the per-part <excludes> of pom.xml from ../shared/parts.tsv: each part not in the build (build/parts-in.txt) is excluded
by package globs, narrowed around the files listed in CARVE (files of a later part's package that the build
already needs: they are left in)."""
import os, re, subprocess, sys
IN = set(open('build/parts-in.txt').read().split())  # the parts in the build
CARVE = [l.strip() for l in open('build/carve.txt') if l.strip() and not l.startswith('#')] if os.path.exists('build/carve.txt') else []
roots = ['src/main/java', 'stubs']
parts = []
for row in open('../shared/parts.tsv'):
    if row.startswith('#') or not row.strip(): continue
    n, w, p = row.rstrip('\n').split('\t')
    parts.append((n, p.split()))
prefix_part = {x.replace('.', '/'): n for n, ps in parts for x in ps}
def owner(d):
    best = max((p for p in prefix_part if d == p or d.startswith(p + '/')), key=len, default=None)
    return prefix_part.get(best)
def children(d):
    out = set()
    for r in roots:
        if os.path.isdir(os.path.join(r, d)):
            out |= set(os.listdir(os.path.join(r, d)))
    return sorted(out)
def globs(d, part):
    # d: a directory (package path) owned by part; returns exclude patterns covering its part's files but the carved ones
    if not any(c.startswith(d + '/') and c != d + '/' for c in CARVE + IN_DIRS):
        return [d + '/**']
    out = []
    for c in children(d):
        p = d + '/' + c
        isdir = any(os.path.isdir(os.path.join(r, p)) for r in roots)
        if isdir:
            if owner(p) == part: out += globs(p, part)
        elif p not in CARVE:
            out.append(p)
    return out
IN_DIRS = [p + '/' for p in prefix_part]  # a nested prefix of another part: narrow around it
s = open('pom.xml').read()
lines = []
for n, ps in parts:
    if n == 'start' or n in IN: continue
    lines.append('            <!-- %s -->' % n)
    for x in ps:
        for g in globs(x.replace('.', '/'), n):
            lines.append('            <exclude>${in.%s}%s</exclude>' % (n, g))
block = '\n'.join(lines) + '\n'
start = s.index('            <!-- parts not yet in the build')
start = s.index('\n', start) + 1
end = s.index('            <!-- single files')
s = s[:start] + block + s[end:]
start = s.index('                <!-- tests of the parts not yet in the build')
start = s.index('\n', start) + 1
end = s.index('              </testExcludes>')
s = s[:start] + block.replace('            <', '                <') + s[end:]
open('pom.xml', 'w').write(s)
