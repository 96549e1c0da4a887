# Build step: puts each AAR's classes in target/classes; aapt makes R and the resource apk.
cd target/aar
for a in *.aar; do
    unzip -qo $a -d ${a%.aar}
    unzip -qo ${a%.aar}/classes.jar -d ../classes
    [ -d ${a%.aar}/res ] && S="$S -S target/aar/${a%.aar}/res"
done
cd ../.. && mkdir -p target/r
aapt package -f -m --auto-add-overlay -J target/r -M src/main/AndroidManifest.xml -S src/main/res $S \
    -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk \
    --extra-packages android.support.compat:android.support.v7.recyclerview
