#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar onto the class paths,
# then runs Debian's aapt once over the app's and the libraries' resources (see ../shared/BUILD.md).
set -e
T=target
mkdir -p $T/aar-x
RES=(-S src/main/res)
PKGS=()
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  mkdir -p "$classes"
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $T/aar/main/$name.aar ] && continue
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
      done
      [ -d "$dir/res" ] && grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^/]*\/>/<item type="id" name="\1"\/>/g'
    fi
    [ $scope = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && PKGS+=("$pkg")
    fi
  done
done
mkdir -p $T/generated-sources/r src/main/assets
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" -A src/main/assets ${EXTRA:+--extra-packages "$EXTRA"} \
  -J $T/generated-sources/r -F $T/resources.ap_
