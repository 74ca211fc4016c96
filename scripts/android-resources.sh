#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go into
# target/classes, their resources join the app's in Debian's aapt, which writes R for the app, the
# framework's packages and each AAR's package, and the resource table that Robolectric loads.
# Also makes the self-signed keystore that the news server stand-in serves https with.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
res=""
pkgs="com.ue.projects.framework.uecoreeditorial:com.ue.projects.framework.uemenu:com.ue.projects.framework.dfplibrary"
for aar in $T/aars/*.aar; do
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
        # aapt v1 doesn't know the <id name="x"/> tag of newer AARs
        [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' \
            -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    fi
    [ -d "$d/res" ] || continue
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J $T/generated-sources/r -F $T/resources.ap_
[ -f $T/stubs-server.jks ] || keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=www.sportnews.example" -ext "SAN=dns:www.sportnews.example,dns:apps-cdn.example,ip:127.0.0.1" \
    -keystore $T/stubs-server.jks -storepass changeit -keypass changeit -noprompt
