// Run by gmavenplus-plugin (goal execute) in the generate-sources phase; see pom.xml.
// `project` (MavenProject) and `log` are bound by gmavenplus; the mojo resolves the
// test scope, so project.artifacts holds every dependency, AARs included, with its file.
//
//  1. unpack every AAR (transitive too) into target/aar/<group>_<artifact>-<version>/
//     (an AAR that still uses android.support.* is first rewritten to AndroidX by jetifier,
//     as android.enableJetifier=true does; an AAR listed in aar.relocations has its classes
//     moved to another package right after unpacking)
//     and unzip its classes.jar + libs/*.jar into target/classes (test-scope AARs:
//     target/test-classes), so that javac and surefire see them; kotlinc gets the
//     jars themselves through the properties kotlin.compile.classpath and
//     kotlin.test.classpath (kotlinc cannot see nested classes, e.g.
//     RecyclerView.Adapter, in a class-path directory that is also its -d output);
//  2. run Debian's aapt over src/main/res + every AAR's res/ (app first, then AARs in
//     Maven's dependency order; --auto-add-overlay), writing the full R.java for the app
//     package and for app.extra.packages, plus a binary resources apk (-F) with the app
//     manifest and assets; then write each AAR's own R class (package read from its
//     AndroidManifest.xml) with just the fields of its R.txt and the app's final ids,
//     like the Android Gradle plugin does (a full R per AAR costs compile time);
//  3. write com/android/tools/test_config.properties into target/test-classes so that
//     Robolectric uses that apk and manifest;
//  4. make a copy of kotlin-android-extensions that kotlin-maven-plugin can load:
//     a) un-relocate org.jetbrains.kotlin.com.intellij -> com.intellij (the artifact is
//        built for kotlin-compiler-embeddable; kotlin-maven-plugin runs kotlin-compiler);
//     b) since Kotlin 1.8 AndroidComponentRegistrar.reportRemovedError() reports an ERROR
//        ("...plugin is no longer supported") and fails every compile, although the
//        synthetic-views code is still there and works: demote that message to WARNING.
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import kotlinx.metadata.jvm.KmPackageParts
import kotlinx.metadata.jvm.KotlinModuleMetadata

long t0 = System.currentTimeMillis()
def props = project.properties
File base = project.basedir
File aarRoot = new File(props['aar.dir'])
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File rDir = new File(props['r.dir'])
File apk = new File(props['resources.apk'])
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File mainRes = new File(base, 'src/main/res')
File mainAssets = new File(base, 'src/main/assets')
String appPackage = props['app.package']

// ---------------------------------------------------------------- helpers
void unzip(File zip, File dest, Closure<Boolean> wanted) {
    String destPath = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            if (e.directory || !wanted(e.name)) return
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(destPath)) throw new IllegalStateException("bad entry ${e.name} in $zip")
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// classes.jar entries worth copying into a class directory (drop the jar manifest and signatures)
Closure<Boolean> classEntry = { String n ->
    !(n == 'META-INF/MANIFEST.MF' || n ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA|EC)/)
}

String manifestPackage(File f) {
    def m = (f.getText('UTF-8') =~ /(?s)<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/)
    return m.find() ? m.group(1) : null
}

// Relocation (shading) of an unpacked AAR, package `from` -> `to`: ClassRemapper over classes.jar
// (names, descriptors, signatures, and every string constant or annotation value: Kotlin's
// @Metadata d2 holds "com/chad/library/..." names), the package keys of META-INF/*.kotlin_module
// (Kotlin top-level functions), and the manifest package, so that its R class becomes `to`.R.
void relocate(File dir, String from, String to) {
    String fromI = from.replace('.', '/') + '/', toI = to.replace('.', '/') + '/'
    Remapper r = new Remapper() {
        @Override String map(String n) { n.startsWith(fromI) ? toI + n.substring(fromI.length()) : n }
        @Override Object mapValue(Object v) {
            v instanceof String ? (v == from ? to : v.replace(fromI, toI).replace(from + '.', to + '.')) : super.mapValue(v)
        }
    }
    File jar = new File(dir, 'classes.jar'), tmp = new File(dir, 'classes.jar.tmp')
    new ZipFile(jar).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { zos ->
            zf.entries().each { ZipEntry e ->
                if (e.directory) return
                byte[] b = zf.getInputStream(e).bytes
                String name = r.map(e.name)
                if (e.name.endsWith('.class')) {
                    ClassWriter cw = new ClassWriter(0)
                    new ClassReader(b).accept(new ClassRemapper(cw, r), 0)
                    b = cw.toByteArray()
                } else if (e.name.endsWith('.kotlin_module')) {
                    def km = KotlinModuleMetadata.read(b)
                    Map parts = new LinkedHashMap(km.kmModule.packageParts)
                    km.kmModule.packageParts.clear()
                    parts.each { String pkg, KmPackageParts p ->   // keys "a.b.c", values hold internal names "a/b/c/FooKt"
                        km.kmModule.packageParts[(String) r.mapValue(pkg)] = new KmPackageParts(
                            p.fileFacades.collect { r.map(it) }, p.multiFileClassParts.collectEntries { k, v -> [r.map(k), r.map(v)] })
                    }
                    b = km.write()
                }
                zos.putNextEntry(new ZipEntry(name)); zos.write(b); zos.closeEntry()
            }
        }
    }
    Files.move(tmp.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING)
    File m = new File(dir, 'AndroidManifest.xml')
    m.write(m.getText('UTF-8').replace("package=\"${from}\"", "package=\"${to}\""), 'UTF-8')
}

// ---------------------------------------------------------------- 1. AARs
def aars = project.artifacts.findAll { it.type == 'aar' }
// aar.relocations: "groupId:artifactId:fromPackage:toPackage ..."
Map<String, List<String>> relocations = [:]
(props['aar.relocations'] ?: '').split(/[\s,]+/).each { if (it) { def f = it.split(':'); relocations["${f[0]}:${f[1]}".toString()] = [f[2], f[3]] } }
// Jetifier as AGP's JetifyTransform runs it: skip AndroidX and old support artifacts themselves,
// and (skipLibsWithAndroidXReferences) any library that already references androidx.*;
// rewrite the rest (classes, manifest, res XML, proguard.txt) into target/aar/jetified/*.aar.
Processor jetifier = null
int jetifiedCount = 0
Closure<File> jetify = { a ->
    // createProcessor3(config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
    //                  allowAmbiguousPackages, stripSignatures, dataBindingVersion) - in beta09 and beta10
    // (beta10's createProcessor4 only adds timestampsPolicy, default KEEP_PREVIOUS). Groovy reads
    // `Processor.Companion` as the nested class, not the Kotlin companion object: take the static field.
    jetifier = jetifier ?: Processor.getField('Companion').get(null).createProcessor3(
            ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
    if (jetifier.isNewDependencyFile(a.file) || jetifier.isOldDependencyFile(a.file)) return a.file
    File out = new File(aarRoot, "jetified/${a.file.name}")
    out.delete(); out.parentFile.mkdirs()
    jetifier.transform2([new FileMapping(a.file, out)] as Set, false, true)   // writes `out` only if it changed something
    if (!out.isFile()) return a.file
    jetifiedCount++
    return out
}
List<File> resDirs = []
Map<String, File> aarRTxt = [:]   // package -> R.txt of AARs whose R class has fields
List<String> mainAarJars = [], testAarJars = []
Set<String> aarPackages = new LinkedHashSet<>()
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    List<String> reloc = relocations["${a.groupId}:${a.artifactId}".toString()]
    String stampText = "${a.file.path} ${reloc ?: ''}"
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified() || stamp.text != stampText) {
        dir.deleteDir()
        unzip(jetify(a), dir) { true }
        if (reloc) relocate(dir, reloc[0], reloc[1])
        stamp.text = stampText
    }
    boolean testOnly = a.scope == 'test'
    File into = testOnly ? testClassesDir : classesDir
    List<File> jars = ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort() ?: [])).findAll { it.isFile() }
    (testOnly ? testAarJars : mainAarJars).addAll(jars*.path)
    // the stamp lives inside the class directory, so that deleting target/classes copies again
    File jarStamp = new File(into, ".aar-stamps/${dir.name}")
    if (!jarStamp.exists() || jarStamp.lastModified() < stamp.lastModified()) {
        jarStamp.parentFile.mkdirs()
        jars.each { unzip(it, into, classEntry) }
        jarStamp.text = into.path
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    File m = new File(dir, 'AndroidManifest.xml')
    String pkg = m.isFile() ? manifestPackage(m) : null
    if (pkg) aarPackages << pkg
    File rTxt = new File(dir, 'R.txt')
    if (pkg && rTxt.isFile() && rTxt.length() > 0) aarRTxt[pkg] = rTxt
    log.debug("aar ${a.groupId}:${a.artifactId}:${a.version} (${a.scope}) package=${pkg}")
}
log.info("android-prepare: ${aars.size()} AARs unpacked (${resDirs.size()} with res/, ${jetifiedCount} jetified now, " +
         "${relocations.size()} relocated), packages: ${aarPackages.join(' ')}")

// class paths for kotlinc: the Maven ones without kotlinc's own output dir, plus the AAR jars
String sep = File.pathSeparator
props['kotlin.compile.classpath'] = (project.compileClasspathElements.findAll { new File(it) != classesDir } + mainAarJars).join(sep)
props['kotlin.test.classpath'] = (project.testClasspathElements.findAll { new File(it) != testClassesDir } + testAarJars).join(sep)
log.debug("kotlin.compile.classpath=${props['kotlin.compile.classpath']}")

// ---------------------------------------------------------------- 2a. aapt (v1) compatibility fixups
// AARs are built with aapt2, which accepts things aapt 1 (Debian's, Android 10) rejects:
//  - <declare-styleable><attr name="android:alpha" format="float"/>: aapt 1 reads the format as a
//    second definition of the framework attribute ("Attribute "android:alpha" has already been
//    defined", constraintlayout 2.x) -> drop format= on android: attrs inside AAR values files;
//  - <id name="x"/> (aapt2 shorthand, savedstate 1.1.0: "Found tag id where item is expected")
//    -> <item type="id" name="x"/>;
//  - a layout using @id/x before the @+id/x that creates it (material 1.4 layouts) -> declare
//    every @+id/ name found in all res dirs in a generated values/ids.xml.
// Not fixable this way: android:lStar (androidx.core >= 1.7.0) and other attributes newer than
// API 29 (Debian's framework-res.apk is Android 10), and <macro> (material >= 1.9).
int fixedAttrs = 0, fixedIds = 0
def androidAttrWithFormat = ~/<attr(\s[^>]*?)?\s+format="[^"]*"([^>]*?)\/>/
resDirs.each { File r ->
    r.eachDir { File d ->
        if (!d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { File f ->
            String t = f.getText('UTF-8')
            String fixed = t
            if (fixed.contains('name="android:')) {
                fixed = fixed.replaceAll(androidAttrWithFormat) { String all, String pre, String post ->
                    ((pre ?: '') + post).contains('name="android:') ? { fixedAttrs++; "<attr${pre ?: ''}${post}/>" }() : all
                }
            }
            if (fixed.contains('<id ')) {
                fixed = fixed.replaceAll(/<id\s+name="([^"]+)"\s*(\/>|>\s*<\/id>)/) { String all, String n, String end ->
                    fixedIds++; "<item type=\"id\" name=\"${n}\"/>"
                }
            }
            if (fixed != t) f.write(fixed, 'UTF-8')
        }
    }
}
Set<String> ids = new TreeSet<>()
([mainRes] + resDirs).each { File r ->
    r.eachFileRecurse { File f ->
        if (f.file && f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
    }
}
File idsRes = new File(project.build.directory, 'generated-res/ids')
new File(idsRes, 'values').mkdirs()
new File(idsRes, 'values/ids.xml').withWriter('UTF-8') { w ->
    w << '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    ids.each { w << "    <item type=\"id\" name=\"${it}\"/>\n" }
    w << '</resources>\n'
}
log.info("android-prepare: aapt fixups: ${fixedAttrs} android: attr formats dropped, ${fixedIds} <id> tags rewritten, ${ids.size()} ids pre-declared")

// ---------------------------------------------------------------- 2. aapt
Set<String> extra = new LinkedHashSet<>()
(props['app.extra.packages'] ?: '').split(':').each { if (it.trim()) extra << it.trim() }
extra.remove(appPackage)
File symbolsDir = new File(project.build.directory, 'r-txt')
symbolsDir.deleteDir(); symbolsDir.mkdirs()

rDir.deleteDir(); rDir.mkdirs()
apk.parentFile.mkdirs()
List<String> cmd = [props['aapt.executable'], 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', manifest.path,
                    '-I', props['framework.res.apk'],
                    '-J', rDir.path,
                    '-F', apk.path,
                    '--output-text-symbols', symbolsDir.path,
                    '-S', mainRes.path]
resDirs.each { cmd << '-S' << it.path }
cmd << '-S' << idsRes.path
if (mainAssets.isDirectory()) cmd << '-A' << mainAssets.path
if (extra) cmd << '--extra-packages' << extra.join(':')
log.debug(cmd.join(' '))
Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String out = p.inputStream.getText('UTF-8')
int rc = p.waitFor()
if (rc != 0) {
    log.error(out)
    throw new IllegalStateException("aapt failed (exit $rc); command: ${cmd.join(' ')}")
}
if (out.trim()) log.debug(out)
// final ids of every symbol: "type name" -> value ("0x7f..." or "{ 0x7f..., ... }" for int[])
Map<String, String> finalIds = [:]
new File(symbolsDir, 'R.txt').eachLine('UTF-8') { line ->
    def m = line =~ /^(int|int\[\]) (\w+) (\w+) (.+)$/
    if (m.matches()) finalIds["${m.group(2)} ${m.group(3)}"] = m.group(4).trim()
}
int libFields = 0
aarRTxt.each { String pkg, File rTxt ->
    if (pkg == appPackage || extra.contains(pkg)) return   // already has the full R from aapt
    Map<String, List<String>> byType = new TreeMap<>()
    List<String> missing = []
    rTxt.eachLine('UTF-8') { line ->
        def m = line =~ /^(int|int\[\]) (\w+) (\w+) .+$/
        if (!m.matches()) return
        String jtype = m.group(1), type = m.group(2), name = m.group(3)
        String v = finalIds["$type $name"]
        if (v == null) { missing << "$type.$name".toString(); return }
        byType.computeIfAbsent(type) { [] } << "    public static final ${jtype} ${name} = ${v};".toString()
        libFields++
    }
    // e.g. jetified AARs: their R.txt lists the whole support library of their time
    if (missing) log.warn("android-prepare: ${missing.size()} fields of ${pkg}'s R.txt are not in the app's resources, left out: " +
                          missing.take(5).join(' ') + (missing.size() > 5 ? ' ...' : ''))
    File rJava = new File(rDir, pkg.replace('.', '/') + '/R.java')
    rJava.parentFile.mkdirs()
    rJava.withWriter('UTF-8') { w ->
        w << "/* generated by build/android-prepare.groovy from ${rTxt.parentFile.name}/R.txt */\n"
        w << "package ${pkg};\n\npublic final class R {\n  private R() {}\n"
        byType.each { type, fields ->
            w << "  public static final class ${type} {\n    private ${type}() {}\n"
            fields.each { w << it << '\n' }
            w << "  }\n"
        }
        w << "}\n"
    }
}
project.addCompileSourceRoot(rDir.path)
log.info("android-prepare: aapt wrote R for ${extra.size() + 1} app packages and ${apk.name} (${apk.length()} bytes); " +
         "R for ${aarRTxt.size()} AAR packages (${libFields} fields)")

// ---------------------------------------------------------------- 3. Robolectric config
File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.withWriter('UTF-8') { w ->
    w << "# written by build/android-prepare.groovy\n"
    w << "android_merged_manifest=${manifest.absolutePath}\n"
    w << "android_resource_apk=${apk.absolutePath}\n"
    w << "android_custom_package=${appPackage}\n"
}

// ---------------------------------------------------------------- 4. unshaded kotlin-android-extensions
// kotlin-android-extensions is a dependency of the gmavenplus plugin in pom.xml, so Maven downloads it
def kae = pluginArtifacts.find { it.groupId == 'org.jetbrains.kotlin' && it.artifactId == 'kotlin-android-extensions' }
if (kae == null) throw new IllegalStateException('add org.jetbrains.kotlin:kotlin-android-extensions to the gmavenplus plugin dependencies')
File kaeOut = new File(props['kae.unshaded.jar'])
File thisScript = new File(base, 'build/android-prepare.groovy')
if (!kaeOut.isFile() || kaeOut.lastModified() < Math.max(kae.file.lastModified(), thisScript.lastModified())) {
    String shaded = 'org/jetbrains/kotlin/com/intellij/'
    Remapper unshade = new Remapper() {
        @Override String map(String name) { name.startsWith(shaded) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
        @Override Object mapValue(Object v) {
            (v instanceof String && v.startsWith('org.jetbrains.kotlin.com.intellij.')) ? v.substring('org.jetbrains.kotlin.'.length()) : super.mapValue(v)
        }
    }
    kaeOut.parentFile.mkdirs()
    new ZipFile(kae.file).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(kaeOut)).withCloseable { zos ->
            zf.entries().each { ZipEntry e ->
                if (e.directory) return
                byte[] bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    ClassReader cr = new ClassReader(bytes)
                    ClassWriter cw = new ClassWriter(0)
                    ClassVisitor cv = cw
                    if (e.name == 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class') {
                        cv = new ClassVisitor(Opcodes.ASM9, cw) {
                            @Override MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] exc) {
                                MethodVisitor mv = super.visitMethod(acc, name, desc, sig, exc)
                                if (name != 'reportRemovedError') return mv
                                return new MethodVisitor(Opcodes.ASM9, mv) {
                                    @Override void visitFieldInsn(int op, String owner, String fname, String fdesc) {
                                        if (owner.endsWith('/CompilerMessageSeverity') && fname == 'ERROR') fname = 'WARNING'
                                        super.visitFieldInsn(op, owner, fname, fdesc)
                                    }
                                }
                            }
                        }
                    }
                    cr.accept(new ClassRemapper(cv, unshade), 0)
                    bytes = cw.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name))
                zos.write(bytes)
                zos.closeEntry()
            }
        }
    }
    log.info("android-prepare: wrote ${kaeOut.name} (com.intellij un-relocated, removal error demoted)")
}
log.info("android-prepare: done in ${System.currentTimeMillis() - t0} ms")
