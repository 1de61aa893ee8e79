#!/usr/bin/env python3
"""Puts the AAR libraries where Maven and Robolectric find them, run by Maven in generate-sources.

Maven keeps AARs off the class path, so this unpacks each AAR's classes into target/classes (test
ones into target/test-classes), then links the app's and the libraries' resources with Debian's
aapt: it writes R for the app and each library package and packs resources and assets into
target/resources.ap_, which Robolectric's binary resource mode reads through test_config.properties.
"""
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
UNPACKED = os.path.join(TARGET, "aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
APK = os.path.abspath(os.path.join(TARGET, "resources.ap_"))


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith(".class"):
                z.extract(entry, dest)


def fix_for_aapt1(res):
    """Rewrites the few aapt2-era forms aapt1 rejects, in the unpacked copy only."""
    for folder in os.listdir(res):
        if re.search(r"-v(3[1-9]|[4-9]\d)\b", folder):
            shutil.rmtree(os.path.join(res, folder))
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", new)
            if os.path.basename(root).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack(aar, dest_classes):
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(UNPACKED, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    libs = os.path.join(out, "libs")
    jars = [os.path.join(out, "classes.jar")]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            extract_jar(jar, dest_classes)
    res = os.path.join(out, "res")
    rtxt = os.path.join(out, "R.txt")
    if not os.path.isdir(res) and not (os.path.exists(rtxt) and os.path.getsize(rtxt)):
        return None, None
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
    if os.path.isdir(res):
        fix_for_aapt1(res)
    has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
    return (res if os.path.isdir(res) else None), (package if has_r else None)


def main():
    res_dirs, packages = [], []
    for aar in read_list("aars-main.txt"):
        res, package = unpack(aar, os.path.join(TARGET, "classes"))
        if res:
            res_dirs.append(res)
        if package:
            packages.append(package)
    main_aars = set(read_list("aars-main.txt"))
    for aar in read_list("aars-test.txt"):
        if aar not in main_aars:
            unpack(aar, os.path.join(TARGET, "test-classes"))

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-S", "src/main/res"]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", "src/main/assets", "-I", FRAMEWORK, "-J", r_dir, "-F", APK]
    if packages:
        command += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(command, check=True)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % APK)
        f.write("android_custom_package=com.dortera.theholybible_malayalam\n")


if __name__ == "__main__":
    main()
