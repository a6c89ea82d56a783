#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks the AARs onto the class path, makes R
# and the resource apk with Debian's aapt, writes Robolectric's test config and builds the native
# stand-in library (stubs/native). Called by the pom in generate-sources with the build directory.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
APP=com.jalritra.buttworkout
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/unpacked" "$T/android" "$T/generated-sources/r" "$T/native"

# 1. AARs: classes.jar and libs/*.jar into the class path; -n keeps classes already there, so the
#    project's own FlowLayout and ImageHeaderParserUtils, compiled later, stay first on rebuilds too.
res_args=()
for kind in main test; do
    out=$T/classes; [ "$kind" = test ] && out=$T/test-classes
    for aar in "$T/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$kind" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
        dir=$T/aar/unpacked/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -qn "$jar" -d "$out"
            done
        fi
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    done
done

# 2. R and the resource apk (the app's resources first, so they win).
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/android/resources.ap_"

# 3. One R for the libraries' packages: the app R's inner classes become extendable (their fields
#    stay final constants) and each library package's R extends them.
appr=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class /public static class /' "$appr"
inner=$(grep -o 'public static class [a-z_]*' "$appr" | awk '{print $4}')
for dir in "$T"/aar/unpacked/*; do
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP" ] || continue
    mkdir -p "$T/generated-sources/r/${pkg//.//}"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $inner; do echo "    public static final class $c extends $APP.R.$c {}"; done
        echo "}"
    } > "$T/generated-sources/r/${pkg//.//}/R.java"
done

# 4. What Robolectric reads to load the app's manifest and resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/android/resources.ap_
android_custom_package=$APP
EOF

# 5. The native stand-in library, loaded by LyricalApplication.
if [ -d stubs/native ]; then
    jhome=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
    gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
        -o "$T/native/liblyrical_native.so" stubs/native/*.c
fi
