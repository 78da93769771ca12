#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for, called from pom.xml.

  prepare               (generate-sources) stage the sources, unpack the AARs, rewrite ARouter and SmartRefreshLayout for androidx,
                        compile the resources with aapt into R (and ButterKnife's R2), write Robolectric's config
  generated CLASSPATH   (process-classes) drop the processors' output that the first commit already holds,
                        compile the rest
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SOURCES = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs', 'sdk')
STAGED = os.path.join(TARGET, 'src')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
NOT_BUILT = os.path.join(ROOT, 'scripts', 'not-built.txt')
RAW_IDS = os.path.join(ROOT, 'scripts', 'raw-ids.txt')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.dalratix.hot'
# The modules' packages: each imports its own R (and ButterKnife's R2), all from the one res/ set.
MODULE_PACKAGES = ['com.garrolin.libbase', 'com.garrolin.libservice', 'com.garrolin.apphome', 'com.garrolin.appread',
                   'com.garrolin.appuser', 'com.garrolin.apphub', 'com.garrolin.appcommunity', 'com.garrolin.appmsg']
# Route tables that LogisticsCenter.loadRouterMap registers (what ARouter's Gradle plugin would inject).
ROUTES = ['com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi',
          'com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi',
          'com.alibaba.android.arouter.routes.ARouter$$Root$$app',
          'com.alibaba.android.arouter.routes.ARouter$$Providers$$app',
          'com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app']
AROUTER_COMPILER_DEPENDENCIES = [('com.alibaba', 'arouter-annotation', '1.0.6'), ('com.squareup', 'javapoet', '1.8.0'),
                                 ('org.apache.commons', 'commons-lang3', '3.5'),
                                 ('org.apache.commons', 'commons-collections4', '4.1'),
                                 ('com.alibaba', 'fastjson', '1.2.83')]


def not_built():
    """Paths under src/main/java (a folder when it ends in /) that the build does not compile yet."""
    entries = set()
    if os.path.exists(NOT_BUILT):
        for line in open(NOT_BUILT, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                entries.add(line)
    return entries


def stage():
    """target/src: links to every source file that is built, beside the generated R classes."""
    shutil.rmtree(STAGED, ignore_errors=True)
    os.makedirs(STAGED)
    skipped = not_built()
    for root in (SOURCES, STUBS):
        for folder, _, files in os.walk(root):
            for name in files:
                path = os.path.join(folder, name)
                rel = os.path.relpath(path, root)
                if root == SOURCES and (rel in skipped or any(e.endswith('/') and rel.startswith(e) for e in skipped)):
                    continue
                link = os.path.join(STAGED, rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(path, link)


def java(*args):
    tools = os.path.join(TARGET, 'tools')
    asm = ':'.join(glob.glob(os.path.join(tools, 'asm*.jar')))
    subprocess.run(['java', '-cp', asm, os.path.join(ROOT, 'scripts', 'AndroidxRewrite.java')] + list(args), check=True)


def extract_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if not entry.endswith('/') and not entry.startswith('META-INF/MANIFEST'):
                z.extract(entry, into)


def rewrite_res(src, dst):
    """aapt 1 reads AAR resources once these are rewritten: <id> items, android: attrs with a format, @id refs."""
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if os.path.basename(folder).startswith('values'):
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


def aars():
    """Unpacks each AAR once: its classes into the output, its res rewritten for aapt.
    Returns the res folders and, for each AAR package, the (type, name) symbols of its R.txt."""
    res_dirs, packages = [], {}
    main = {os.path.basename(a) for a in glob.glob(os.path.join(TARGET, 'aar', '*.aar'))}
    test_only = [a for a in glob.glob(os.path.join(TARGET, 'aar-test', '*.aar')) if os.path.basename(a) not in main]
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', '*.aar'))) + sorted(test_only):
        name = os.path.basename(aar)[:-4]
        unpacked = os.path.join(TARGET, 'aar-x', name)
        into = CLASSES if os.path.basename(aar) in main else TEST_CLASSES
        if not os.path.exists(os.path.join(unpacked, '.done')):
            shutil.rmtree(unpacked, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
            jars = [os.path.join(unpacked, 'classes.jar')] + glob.glob(os.path.join(unpacked, 'libs', '*.jar'))
            for jar in jars:
                if not os.path.exists(jar):
                    continue
                if 'arouter-api' in name or 'scwang90' in name:
                    rewritten = jar + '.androidx.jar'
                    java(jar, rewritten, *(ROUTES if 'arouter-api' in name else []))
                    jar = rewritten
                extract_classes(jar, into)
            if os.path.isdir(os.path.join(unpacked, 'res')):
                rewrite_res(os.path.join(unpacked, 'res'), os.path.join(unpacked, 'res-aapt'))
            open(os.path.join(unpacked, '.done'), 'w').close()
        if into == CLASSES and os.path.isdir(os.path.join(unpacked, 'res-aapt')):
            res_dirs.append(os.path.join(unpacked, 'res-aapt'))
        manifest = open(os.path.join(unpacked, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        r_txt = os.path.join(unpacked, 'R.txt')
        if into == CLASSES and os.path.exists(r_txt):
            symbols = packages.setdefault(package, set())
            for line in open(r_txt, encoding='utf-8'):
                parts = line.split()
                if len(parts) >= 3:
                    symbols.add((parts[1], parts[2]))
    return res_dirs, packages


def arouter_compiler():
    """The ARouter compiler rewritten for androidx, as an artifact in target/repo for annotationProcessorPaths."""
    folder = os.path.join(TARGET, 'repo', 'build', 'local', 'arouter-compiler-androidx', '1.5.2')
    jar = os.path.join(folder, 'arouter-compiler-androidx-1.5.2.jar')
    if os.path.exists(jar):
        return
    os.makedirs(folder, exist_ok=True)
    java(os.path.join(TARGET, 'tools', 'arouter-compiler-1.5.2.jar'), jar)
    dependencies = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>'
                           % d for d in AROUTER_COMPILER_DEPENDENCIES)
    open(jar[:-4] + '.pom', 'w').write(
        '<project><modelVersion>4.0.0</modelVersion><groupId>build.local</groupId>'
        '<artifactId>arouter-compiler-androidx</artifactId><version>1.5.2</version>'
        '<dependencies>%s</dependencies></project>' % dependencies)


def r_fields(text):
    """{type: {name: (java type, value)}} of an aapt R.java."""
    text = re.sub(r'/\*.*?\*/|//[^\n]*', '', text, flags=re.S)
    fields = {}
    for kind, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', text, flags=re.S):
        fields[kind] = {name: (java_type, ' '.join(value.split()))
                        for java_type, name, value in re.findall(r'public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]+);', body)}
    return fields


def write_r(package, class_name, fields, only=None):
    lines = ['package %s;' % package, '', 'public final class %s {' % class_name]
    for kind in sorted(fields):
        entries = [(n, t, v) for n, (t, v) in sorted(fields[kind].items()) if only is None or (kind, n) in only]
        if entries:
            lines.append('    public static final class %s {' % kind)
            lines += ['        public static final %s %s = %s;' % (t, n, v) for n, t, v in entries]
            lines.append('    }')
    folder = os.path.join(STAGED, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, class_name + '.java'), 'w', encoding='utf-8').write('\n'.join(lines + ['}', '']))


def resources(res_dirs, packages):
    """aapt: the .ap_ that Robolectric reads and the app's R; from that R, one R (and ButterKnife's R2) for each
    module, and for each AAR package an R with the symbols of its R.txt."""
    apk = os.path.join(TARGET, 'resources.ap_')
    generated = os.path.join(TARGET, 'r-gen')
    os.makedirs(generated, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', MANIFEST, '-S', RES]
    for res in res_dirs:
        command += ['-S', res]
    if os.path.isdir(ASSETS):
        command += ['-A', ASSETS]
    command += ['-I', FRAMEWORK_RES, '-J', generated, '-F', apk]
    subprocess.run(command, check=True)
    fields = r_fields(open(os.path.join(generated, *APP_PACKAGE.split('.'), 'R.java'), encoding='utf-8').read())
    for package in MODULE_PACKAGES:
        write_r(package, 'R', fields)
        write_r(package, 'R2', fields)
    for package, symbols in packages.items():
        if package not in MODULE_PACKAGES and package != APP_PACKAGE:
            write_r(package, 'R', fields, symbols)
    config = os.path.join(TEST_CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, apk, APP_PACKAGE))


def prepare():
    os.makedirs(CLASSES, exist_ok=True)
    stage()
    res_dirs, packages = aars()
    arouter_compiler()
    resources(res_dirs, packages)


def raw_ids():
    """{value: id name}: the resource ids that the code names by number (@BindView(5802)), as the module's R2 held them."""
    ids = {}
    for line in open(RAW_IDS, encoding='utf-8'):
        line = line.split('#', 1)[0].split()
        if line:
            ids[line[0]] = line[1]
    return ids


def generated(classpath):
    """Compiles the processors' output, less the classes that the first commit already holds. In the generated
    view bindings, an id that the code gives by number becomes the R.id field it stood for."""
    folder = os.path.join(TARGET, 'generated-sources', 'apt')
    ids = raw_ids()
    sources = []
    for path in glob.glob(os.path.join(folder, '**', '*.java'), recursive=True):
        rel = os.path.relpath(path, folder)
        if os.path.exists(os.path.join(SOURCES, rel)):
            os.remove(path)
            continue
        sources.append(path)
        if path.endswith('_ViewBinding.java'):
            text = open(path, encoding='utf-8').read()
            named = re.sub(r'(?<=[(,] )(\d+)(?=[,)])',
                           lambda m: 'com.garrolin.libbase.R.id.' + ids[m.group(1)] if m.group(1) in ids else m.group(1), text)
            if named != text:
                open(path, 'w', encoding='utf-8').write(named)
    if sources:
        subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES,
                        '-cp', classpath + os.pathsep + CLASSES] + sources, check=True)


if __name__ == '__main__':
    if sys.argv[1] == 'prepare':
        prepare()
    else:
        generated(sys.argv[2])
