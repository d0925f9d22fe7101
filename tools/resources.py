#!/usr/bin/env python3
"""Android resource step of the Maven build (no Android Gradle plugin here).

Run by exec-maven-plugin at generate-sources with the build folder as argument:
- the classes of every library AAR (classes.jar, libs/*.jar) go into classes/ (test AARs into test-classes/);
- the app's res and the libraries' res (rewritten where Debian's aapt1 rejects them) are packaged by one
  `aapt package` run against Debian's framework-res.apk, giving the app's R.java, R.txt and resources.ap_;
- each library gets its R class written from its own R.txt with the final ids of the app's R.txt;
- Robolectric's com/android/tools/test_config.properties points at the manifest and resources.
"""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
work = os.path.join(target, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "keum.daniel25.compass"
# aapt1 knows resource folders up to Android 10; library folders for newer platforms are left out.
MAX_API = 29


def extract_classes(aar_dir, out, skip=()):
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar") or name in skip:
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar_path = os.path.join(work, "jars", name + "-" + entry.replace("/", "_"))
                    os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                    with open(jar_path, "wb") as f:
                        f.write(aar.read(entry))
                    with zipfile.ZipFile(jar_path) as jar:
                        for member in jar.namelist():
                            if member.endswith(".class") and not member.startswith("META-INF/"):
                                jar.extract(member, out)
                            # Kotlin finds a library's top-level functions (ktx extensions) through
                            # its module file.
                            elif member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                                jar.extract(member, out)


def folder_api(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*([0-9.]+%)\s*</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # constraintlayout redeclares framework attributes with a format inside its styleables.
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]+\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]+\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    # android:lStar is newer than the framework aapt links against; the styleable keeps the library's own lStar.
    text = re.sub(r"<attr\s+name=\"android:lStar\"\s*/>", "", text)
    return inline_macros(text, macros)


def inline_macros(text, macros):
    for _ in range(3):
        text = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def copy_library_res(src, dst):
    """Copies a library's res with the rewrites aapt1 needs."""
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, name), encoding="utf-8") as f:
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", f.read()):
                        macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(src):
        if folder_api(folder) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, name)
            target_file = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(source, target_file)
                continue
            with open(source, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = inline_macros(text, macros)
            with open(target_file, "w", encoding="utf-8") as f:
                f.write(text)


def used_ids(res_dirs):
    """Every @+id/@id name used in the layouts, so that a reference before its declaration resolves."""
    names = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            if folder.startswith("values"):
                continue
            for name in os.listdir(os.path.join(res, folder)):
                if name.endswith(".xml"):
                    with open(os.path.join(res, folder, name), encoding="utf-8", errors="replace") as f:
                        names.update(re.findall(r"@\+?id/([A-Za-z0-9_.]+)", f.read()))
    return names


def library_r(package, r_txt, app_values, out_dir):
    lines = []
    types = {}
    for line in r_txt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 4:
            continue
        kind, rtype, name = parts[0], parts[1], parts[2]
        key = (rtype, name)
        if key not in app_values and "_android_" in name:
            key = (rtype, name.replace("_android_", "_"))
        if key not in app_values:
            continue
        types.setdefault(rtype, []).append((kind, name, app_values[key]))
    for rtype, entries in sorted(types.items()):
        lines.append("  public static final class %s {" % rtype)
        for kind, name, value in entries:
            if kind == "int[]":
                lines.append("    public static int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static int %s = %s;" % (name, value))
        lines.append("  }")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s\n}\n" % (package, "\n".join(lines)))


def main():
    if os.path.isdir(work):
        shutil.rmtree(work)
    os.makedirs(work)
    extract_classes(os.path.join(target, "aars", "main"), os.path.join(target, "classes"))
    extract_classes(os.path.join(target, "aars", "test"), os.path.join(target, "test-classes"),
                    set(os.listdir(os.path.join(target, "aars", "main"))))

    libraries = []
    aar_dir = os.path.join(target, "aars", "main")
    for name in sorted(os.listdir(aar_dir)):
        lib = os.path.join(work, "libs", name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            entries = aar.namelist()
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            r_txt = aar.read("R.txt").decode("utf-8") if "R.txt" in entries else ""
            has_res = any(e.startswith("res/") and not e.endswith("/") for e in entries)
            if has_res:
                aar.extractall(os.path.join(lib, "raw"), [e for e in entries if e.startswith("res/")])
                copy_library_res(os.path.join(lib, "raw", "res"), os.path.join(lib, "res"))
        libraries.append((package, r_txt, os.path.join(lib, "res") if has_res else None))

    app_res = os.environ.get("APP_RES", os.path.join(base, "src", "main", "res"))
    lib_res = [res for _, _, res in libraries if res]
    ids_dir = os.path.join(work, "ids", "values")
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '  <item type="id" name="%s"/>\n' % n for n in sorted(used_ids(lib_res + [app_res]))))

    gen = os.path.join(target, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    # Debian's framework-res.apk (API 29) lacks the foregroundServiceType flag "health" (API 34):
    # aapt gets a copy of the manifest without it. Robolectric reads the manifest itself.
    manifest = os.path.join(work, "AndroidManifest.xml")
    with open(os.path.join(base, "src", "main", "AndroidManifest.xml")) as f:
        text = f.read()
    with open(manifest, "w") as f:
        f.write(re.sub(r'\s+android:foregroundServiceType="health"', "", text))
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest,
               "-I", FRAMEWORK, "-J", gen, "-F", apk, "--output-text-symbols", work,
               "-S", app_res]
    for res in lib_res:
        command += ["-S", res]
    command += ["-S", os.path.join(work, "ids")]
    subprocess.run(command, check=True)

    app_values = {}
    with open(os.path.join(work, "R.txt")) as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                app_values[(parts[1], parts[2])] = parts[3]
    for package, r_txt, _ in libraries:
        if package != APP_PACKAGE and r_txt:
            library_r(package, r_txt, app_values, gen)
    # The first commit keeps its own top-level R$navigation holder: the generated nested class would clash.
    r_java = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    with open(r_java) as f:
        text = f.read()
    text = re.sub(r"    public static final class navigation \{.*?\n    \}\n", "", text, flags=re.S)
    with open(r_java, "w") as f:
        f.write(text)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(base, "src", "main", "AndroidManifest.xml"), apk, APP_PACKAGE))


main()
