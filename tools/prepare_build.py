#!/usr/bin/env python3
"""Runs at generate-sources (pom.xml). Prepares what Maven can't do for an Android app:
1. links the sources that build-list.txt names into target/build-src (the one list of what is in the build);
2. merges each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
3. merges src/main/res with every AAR's res/ into target/merged-res, in the form Debian's aapt v1 reads;
4. runs aapt on the tests' manifest (the app's plus ui-test-manifest's ComponentActivity, which the Compose test
   rules launch): R for the app and each library package, and target/resources.ap_ for Robolectric;
5. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.obdavex.chat"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def link_sources():
    includes, excludes = [], []
    for line in open(os.path.join(ROOT, "build-list.txt")):
        line = line.split("#")[0].strip()
        if line:
            (excludes if line.startswith("-") else includes).append(line.lstrip("-").strip())
    out = os.path.join(TARGET, "build-src")
    shutil.rmtree(out, ignore_errors=True)

    def matches(rel, patterns):
        return any(rel == p or rel.startswith(p.rstrip("/") + "/") or fnmatch.fnmatch(rel, p) for p in patterns)

    count = 0
    for pattern in includes:
        base = pattern if not any(c in pattern for c in "*?[") else pattern.split("*")[0].rsplit("/", 1)[0]
        start = os.path.join(ROOT, base)
        files = [start] if os.path.isfile(start) else [os.path.join(d, f) for d, _, fs in os.walk(start) for f in fs]
        for path in files:
            rel = os.path.relpath(path, ROOT)
            if not rel.endswith((".kt", ".java")) or not matches(rel, [pattern]) or matches(rel, excludes):
                continue
            dest = os.path.join(out, rel)
            if not os.path.exists(dest):
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(path, dest)
                count += 1
    print(f"build-list: {count} source files in the build")


def aar_files(kind):
    return sorted(glob.glob(os.path.join(TARGET, "aars", kind, "*.aar")))


def unpack_aars():
    stamp = os.path.join(TARGET, "aars", ".unpacked")
    main = aar_files("main")
    main_names = {os.path.basename(a) for a in main}
    test = [a for a in aar_files("test") if os.path.basename(a) not in main_names]
    if os.path.exists(stamp) and all(os.path.getmtime(a) <= os.path.getmtime(stamp) for a in main + test) \
            and os.path.isdir(os.path.join(TARGET, "classes", "androidx")):
        return main
    for aars, dest in ((main, "classes"), (test, "test-classes")):
        for aar in aars:
            with zipfile.ZipFile(aar) as z:
                for name in z.namelist():
                    if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                        with z.open(name) as jar, zipfile.ZipFile(jar) as inner:
                            for entry in inner.namelist():
                                if entry.endswith(".class") or entry.endswith(".kotlin_module") or (not entry.endswith("/") and not entry.startswith("META-INF/")):
                                    inner.extract(entry, os.path.join(TARGET, dest))
    open(stamp, "w").close()
    print(f"unpacked {len(main)} AARs into target/classes, {len(test)} into target/test-classes")
    return main


SKIPPED_TAGS = {"macro", "public", "public-group", "staging-public-group", "staging-public-group-final",
                "overlayable", "java-symbol", "eat-comment", "add-resource"}


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def merge_res(aars):
    out = os.path.join(TARGET, "merged-res")
    shutil.rmtree(out, ignore_errors=True)
    values = {}      # folder -> {(tag, name): element}
    packages = []
    sources = [("app", os.path.join(ROOT, "src", "main", "res"))]
    tmp = os.path.join(TARGET, "aar-res")
    shutil.rmtree(tmp, ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            r_txt = z.read("R.txt").decode() if "R.txt" in names else ""
            if r_txt.strip():
                manifest = z.read("AndroidManifest.xml").decode()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            members = [n for n in names if n.startswith("res/")]
            if members:
                z.extractall(os.path.join(tmp, name), members)
                sources.append((name, os.path.join(tmp, name, "res")))
    for _, res in sources:
        if not os.path.isdir(res):
            continue
        for folder in sorted(os.listdir(res)):
            if api_level(folder) >= 29:
                continue
            for f in sorted(os.listdir(os.path.join(res, folder))):
                src = os.path.join(res, folder, f)
                if folder.startswith("values"):
                    merge_values(values.setdefault(folder, {}), src)
                else:
                    dest = os.path.join(out, folder, f)
                    if not os.path.exists(dest):
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        shutil.copy(src, dest)
    for folder, items in values.items():
        root = ET.Element("resources")
        root.extend(items.values())
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        ET.ElementTree(root).write(os.path.join(out, folder, "values.xml"), encoding="utf-8", xml_declaration=True)
    return sorted(set(p for p in packages if p != PACKAGE))


def merge_formats(old, new):
    formats = set(filter(None, (old.get("format") or "").split("|"))) | set(filter(None, (new.get("format") or "").split("|")))
    if formats:
        old.set("format", "|".join(sorted(formats)))
    for child in new:
        if not any(c.get("name") == child.get("name") for c in old):
            old.append(child)


def merge_values(items, path):
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        return
    for el in list(root):
        tag = el.tag
        if not isinstance(tag, str) or tag in SKIPPED_TAGS:
            continue
        if tag == "id":
            el = ET.Element("item", {"type": "id", "name": el.get("name")})
            tag = "item"
        if tag == "declare-styleable":
            for attr in list(el):
                if attr.get("name") == "android:lStar":
                    el.remove(attr)
        kind = el.get("type") if tag == "item" else tag
        if kind and kind.endswith("-array"):
            kind = "array"
        key = (kind, el.get("name"))
        if key not in items:
            items[key] = el
        elif tag in ("attr", "declare-styleable"):
            if tag == "attr":
                merge_formats(items[key], el)
            else:
                names = {a.get("name") for a in items[key]}
                items[key].extend(a for a in el if a.get("name") not in names)


def manifest_path():
    app = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    if os.path.exists(app):
        return app
    path = os.path.join(TARGET, "AndroidManifest.xml")
    with open(path, "w") as f:
        f.write(f'<manifest xmlns:android="{ANDROID_NS}" package="{PACKAGE}"><application/></manifest>\n')
    return path


def run_aapt(packages, manifest):
    if not os.path.exists(FRAMEWORK) or not shutil.which("aapt"):
        sys.exit("aapt and framework-res.apk are missing: apt-get install aapt android-framework-res")
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", os.path.join(TARGET, "merged-res"), "-I", FRAMEWORK, "-J", gen, "--custom-package", PACKAGE,
           "--extra-packages", ":".join(packages), "--output-text-symbols", TARGET,
           "-F", os.path.join(TARGET, "resources.ap_")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr[-6000:])


def test_manifest(manifest):
    activities = ""
    for aar in glob.glob(os.path.join(TARGET, "aars", "test", "ui-test-manifest-*.aar")):
        with zipfile.ZipFile(aar) as z:
            activities += "".join(re.findall(r"<activity[^>]*/>", z.read("AndroidManifest.xml").decode()))
    path = os.path.join(TARGET, "test-manifest", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(manifest) as f, open(path, "w") as out:
        out.write(f.read().replace("</application>", activities + "</application>"))
    return path


def write_test_config(manifest):
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={TARGET}/resources.ap_\n"
                f"android_custom_package={PACKAGE}\n")


def main():
    link_sources()
    aars = unpack_aars()
    packages = merge_res(aars)
    manifest = test_manifest(manifest_path())
    run_aapt(packages, manifest)
    write_test_config(manifest)


if __name__ == "__main__":
    main()
