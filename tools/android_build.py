#!/usr/bin/env python3
"""The Android part of the Maven build (what AGP would do), run in generate-sources:
unpacks the AARs' classes into target/classes (test AARs into target/test-classes), links the
app's and the AARs' resources with Debian's aapt into target/resources.ap_, writes R for the app
and for each library, writes the view-binding classes of the app's layouts, and tells
Robolectric where the resources and the manifest are."""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1])
TARGET = os.path.join(BASE, 'target')
AARS = os.path.join(TARGET, 'aars')
GEN = os.path.join(TARGET, 'generated-sources', 'android')
APP_PACKAGE = 'id.mecha.mlskinstool'
EXTRA_PACKAGES = ['id.mecha.mlskinstool.favorite', 'id.mecha.mlskinstool.more']
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar, classes_dir):
    """Returns the folder the AAR is unpacked to, its classes copied into classes_dir."""
    out = os.path.join(AARS, 'unpacked', os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('module-info.class') or name.startswith('META-INF/versions'):
                        continue
                    z.extract(name, classes_dir)
    return out


def rewrite_res(res):
    """Makes resources written for aapt2 and newer platforms link with API-29 aapt."""
    for d in glob.glob(os.path.join(res, '*')):
        m = re.search(r'-v(\d+)', os.path.basename(d))
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
            new = re.sub(r'<attr (?:format="[^"]*" )?(name="android:[^"]+")(?: format="[^"]*")?', r'<attr \1', new)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            new = new.replace('="@id/', '="@+id/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def read_symbols(path):
    """R.txt rows as {(type, name): (java type, value)}, in file order."""
    rows = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows


def write_r(package, symbols, values):
    types = {}
    for (rtype, name), (jtype, _) in symbols.items():
        if (rtype, name) in values:
            types.setdefault(rtype, []).append('    public static final %s %s = %s;\n' % (
                jtype, name, values[(rtype, name)][1].replace('{', 'new int[] {') if jtype == 'int[]' else values[(rtype, name)][1]))
    body = ''.join('  public static final class %s {\n%s  }\n' % (t, ''.join(f)) for t, f in types.items())
    out = os.path.join(GEN, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def view_class(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView') else 'android.widget.') + tag


def camel(name):
    return re.sub(r'_(\w)', lambda m: m.group(1).upper(), name)


def write_binding(layout):
    """A view-binding class as AGP writes it: one public field per view with an id, in layout order."""
    name = os.path.basename(layout)[:-4]
    cls = ''.join(p.capitalize() for p in name.split('_')) + 'Binding'
    root = ET.parse(layout).getroot()
    root_type = view_class(root.tag)
    views = [(camel(e.get(ANDROID_NS + 'id')[5:]), view_class(e.tag), e is root, e.get(ANDROID_NS + 'id')[5:])
             for e in root.iter() if e.get(ANDROID_NS + 'id', '').startswith('@+id/')]
    fields = ''.join('  public final %s %s;\n' % (t, f) for f, t, _, _ in views)
    params = ''.join(', %s %s' % (t, f) for f, t, _, _ in views)
    assigns = ''.join('    this.%s = %s;\n' % (f, f) for f, _, _, _ in views)
    finds = ''.join(', (%s) %s' % (t, 'rootView' if r else 'rootView.findViewById(R.id.%s)' % i)
                    for _, t, r, i in views)
    out = os.path.join(GEN, 'id', 'mecha', 'mlskinstool', 'databinding')
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, cls + '.java'), 'w').write(f'''package id.mecha.mlskinstool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import id.mecha.mlskinstool.R;

public final class {cls} implements ViewBinding {{
  private final {root_type} rootView;
{fields}
  public {cls}({root_type} rootView{params}) {{
    this.rootView = rootView;
{assigns}  }}

  @Override
  public {root_type} getRoot() {{
    return rootView;
  }}

  public static {cls} inflate(LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{name}, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }}

  public static {cls} bind(View rootView) {{
    return new {cls}(({root_type}) rootView{finds});
  }}
}}
''')


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    libraries = []
    for aar in sorted(glob.glob(os.path.join(AARS, 'main', '*.aar'))):
        libraries.append(unpack(aar, classes))
    for aar in sorted(glob.glob(os.path.join(AARS, 'test', '*.aar'))):
        unpack(aar, test_classes)
    res_dirs = []
    for lib in libraries:
        res = os.path.join(lib, 'res')
        if os.path.isdir(res) and os.listdir(res):
            rewrite_res(res)
            res_dirs += ['-S', res]
    main_dir = os.path.join(BASE, 'src', 'main')
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
                    '-M', os.path.join(main_dir, 'AndroidManifest.xml'), '-I', FRAMEWORK,
                    '-S', os.path.join(main_dir, 'res')] + res_dirs +
                   ['-A', os.path.join(main_dir, 'assets'), '-J', GEN,
                    '--extra-packages', ':'.join(EXTRA_PACKAGES),
                    '--output-text-symbols', TARGET, '-F', os.path.join(TARGET, 'resources.ap_')], check=True)
    values = read_symbols(os.path.join(TARGET, 'R.txt'))
    for lib in libraries:
        r_txt, manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) and os.path.exists(manifest):
            write_r(ET.parse(manifest).getroot().get('package'), read_symbols(r_txt), values)
    for layout in glob.glob(os.path.join(main_dir, 'res', 'layout', '*.xml')):
        write_binding(layout)
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (
            os.path.join(TARGET, 'resources.ap_'), os.path.join(main_dir, 'AndroidManifest.xml'), APP_PACKAGE))


if __name__ == '__main__':
    main()
