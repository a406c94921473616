#!/bin/sh
# Installs what the build takes from Debian: aapt, framework-res.apk (aapt -I), unzip.
set -e
export DEBIAN_FRONTEND=noninteractive
if ! [ -x /usr/bin/aapt ] || ! [ -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
/usr/bin/aapt version
