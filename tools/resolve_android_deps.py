#!/usr/bin/env python3
"""Resolves the top-level libraries of tools/android-deps.txt the way Gradle would, and writes the flat result
into pom.xml between the markers <!-- BEGIN resolved --> and <!-- END resolved -->.

Maven alone gets these Gradle-published libraries wrong (exact version ranges that clash, AAR dependencies
without <type>aar</type>, Kotlin-multiplatform root artifacts that hold no classes). This script reads each
library's Gradle module metadata (or its POM where there is none), follows root artifacts to their Android or
JVM variant, lets the highest version of each module win, and lists every module once, with its type and an
exclusion of *:*, so that Maven resolves nothing further. Run it after editing tools/android-deps.txt.
"""
import json
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
SKIP = {"com.tencent.liteav:LiteAVSDK_ScreenCapture", "com.squareup.okhttp3:okhttp-jvm",
        "io.coil-kt.coil3:coil-core-jvm", "io.coil-kt.coil3:coil-network-core-jvm",
        "org.jetbrains.skiko:skiko-awt", "org.jetbrains.compose.foundation:foundation-android",
        "org.jetbrains.compose.foundation:foundation", "org.jetbrains.kotlin:kotlin-stdlib-common"}
# Versions the pom sets itself (the Kotlin toolchain and the BOMs).
PINNED = {"org.jetbrains.kotlin:kotlin-stdlib": "2.4.21", "org.jetbrains.kotlin:kotlin-stdlib-jdk7": "2.4.21",
          "org.jetbrains.kotlin:kotlin-stdlib-jdk8": "2.4.21"}
POM_NS = "{http://maven.apache.org/POM/4.0.0}"


def path_of(g, a, v, ext):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.{ext}")


def fetch(g, a, v, ext):
    p = path_of(g, a, v, ext)
    if os.path.exists(p):
        return p
    if os.path.exists(p + ".missing"):
        return None
    r = subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}", "-Dtransitive=false"],
                       capture_output=True, text=True)
    if r.returncode == 0 and os.path.exists(p):
        return p
    os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p + ".missing", "w").close()
    return None


def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)], v


def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b


def plain_version(v):
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)
    if m:
        return m.group(1).strip() or re.findall(r"[\d.]+", v)[-1]
    return v


def score(attrs):
    if attrs.get("org.gradle.category") != "library" or attrs.get("org.gradle.usage") != "java-runtime":
        return 0
    env, plat = attrs.get("org.gradle.jvm.environment"), attrs.get("org.jetbrains.kotlin.platform.type")
    if env == "android" or plat == "androidJvm":
        return 3
    if plat == "jvm" or env == "standard-jvm":
        return 2
    return 1 if plat is None else 0


def metadata(g, a, v):
    """Returns ('redirect', (g, a, v)) or ('lib', type, dependencies, constraints), each a list of (g, a, v)."""
    mod = fetch(g, a, v, "module")
    if mod:
        data = json.load(open(mod))
        best = max(data.get("variants", []), key=lambda x: score(x.get("attributes", {})), default=None)
        if best and score(best.get("attributes", {})):
            at = best.get("available-at")
            if at:
                return ("redirect", (at["group"], at["module"], at["version"]))
            deps = []
            for d in best.get("dependencies", []):
                if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
                    continue
                ver = d.get("version", {})
                ver = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
                if ver:
                    deps.append((d["group"], d["module"], plain_version(ver)))
            files = [f["name"] for f in best.get("files", [])]
            kind = "aar" if any(f.endswith(".aar") for f in files) else ("jar" if files else "none")
            constraints = []
            for d in best.get("dependencyConstraints", []):
                ver = d.get("version", {})
                ver = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
                if ver:
                    constraints.append((d["group"], d["module"], plain_version(ver)))
            return ("lib", kind, deps, constraints)
    pom = fetch(g, a, v, "pom")
    if not pom:
        raise SystemExit(f"not served: {g}:{a}:{v}")
    tree = ET.parse(pom).getroot()
    props = {"project.version": v, "project.groupId": g, "pom.version": v}
    for p in tree.findall(f"{POM_NS}properties/*"):
        props[p.tag.replace(POM_NS, "")] = (p.text or "").strip()
    def sub(s):
        return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), (s or "").strip())
    packaging = sub(tree.findtext(f"{POM_NS}packaging") or "jar")
    deps = []
    for d in tree.findall(f"{POM_NS}dependencies/{POM_NS}dependency"):
        if sub(d.findtext(f"{POM_NS}scope") or "compile") not in ("compile", "runtime"):
            continue
        if sub(d.findtext(f"{POM_NS}optional") or "false") == "true":
            continue
        ver = sub(d.findtext(f"{POM_NS}version"))
        if ver and "${" not in ver:
            deps.append((sub(d.findtext(f"{POM_NS}groupId")), sub(d.findtext(f"{POM_NS}artifactId")), plain_version(ver)))
    kind = {"aar": "aar", "pom": "none", "bundle": "jar"}.get(packaging, "jar")
    return ("lib", kind, deps, [])


def resolve(roots):
    chosen = {}     # g:a -> version
    meta = {}       # (g, a, v) -> metadata
    while True:
        # walk the graph with the chosen versions; collect what must still be fetched
        seen, todo, unknown, changed = set(), [], set(), False
        for g, a, v in roots:
            ga = f"{g}:{a}"
            if ga not in chosen or newer(v, chosen[ga]):
                chosen[ga], changed = v, True
            todo.append(ga)
        for ga in list(chosen):
            # a root artifact follows the version of its -android or -jvm variant named in the list
            for suffix in ("-android", "-jvm"):
                v = chosen.get(ga + suffix)
                if v and newer(v, chosen[ga]):
                    chosen[ga], changed = v, True
        while todo:
            ga = todo.pop()
            if ga in seen or ga in SKIP:
                continue
            seen.add(ga)
            g, a = ga.split(":")
            key = (g, a, PINNED.get(ga, chosen[ga]))
            if key not in meta:
                unknown.add(key)
                continue
            m = meta[key]
            targets = [m[1]] if m[0] == "redirect" else m[2]
            for cg, ca, cv in (m[3] if m[0] == "lib" else []):
                cga = f"{cg}:{ca}"
                if cga in chosen and newer(cv, chosen[cga]):
                    chosen[cga], changed = cv, True
            for dg, da, dv in targets:
                dga = f"{dg}:{da}"
                if dga in SKIP:
                    continue
                for variant in (dga + "-android", dga + "-jvm"):
                    if variant in chosen and newer(chosen[variant], dv):
                        dv = chosen[variant]
                if dga not in chosen or newer(dv, chosen[dga]):
                    chosen[dga], changed = dv, True
                todo.append(dga)
        if unknown:
            with ThreadPoolExecutor(8) as pool:
                for key, m in zip(unknown, pool.map(lambda k: metadata(*k), unknown)):
                    meta[key] = m
            print(f"fetched {len(unknown)} module descriptions", file=sys.stderr)
            continue
        if not changed:
            break
    result = []
    for ga in sorted(seen):
        g, a = ga.split(":")
        m = meta[(g, a, PINNED.get(ga, chosen[ga]))]
        if m[0] == "lib" and m[1] != "none":
            result.append((g, a, PINNED.get(ga, chosen[ga]), m[1]))
    return result


def main():
    scopes = {}
    for line in open(os.path.join(ROOT, "tools", "android-deps.txt")):
        line = line.split("#")[0].strip()
        if line:
            scope, coord = line.split()
            g, a, v = coord.split(":")
            scopes.setdefault(scope, []).append((g, a, v))
    main_set = resolve(scopes["compile"])
    main_keys = {(g, a) for g, a, _, _ in main_set}
    test_set = [d for d in resolve(scopes["compile"] + scopes.get("test", [])) if (d[0], d[1]) not in main_keys]
    explicit = set(re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>",
                              open(os.path.join(ROOT, "pom.xml")).read().split("<!-- BEGIN resolved -->")[0]))
    out = []
    for scope, deps in (("compile", main_set), ("test", test_set)):
        for g, a, v, kind in deps:
            if (g, a) in explicit:
                continue
            t = "<type>aar</type>" if kind == "aar" else ""
            out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
                       f"<scope>{scope}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                       f"</exclusion></exclusions></dependency>")
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    head, rest = pom.split("<!-- BEGIN resolved -->")
    tail = rest.split("<!-- END resolved -->")[1]
    open(os.path.join(ROOT, "pom.xml"), "w").write(head + "<!-- BEGIN resolved -->\n" + "\n".join(out) + "\n    <!-- END resolved -->" + tail)
    print(f"{len(out)} dependencies written ({sum(1 for l in out if 'aar' in l)} AARs)", file=sys.stderr)


if __name__ == "__main__":
    main()
