#!/usr/bin/env bash
# Installs what the build takes from Debian when it is missing (aapt, framework-res, unzip), then runs
# Maven: with no arguments the tests, else the goals and options given.
set -euo pipefail
cd "$(dirname "$0")"
packages="aapt android-framework-res unzip"
if ! dpkg -s $packages >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $packages
fi
if [ $# -eq 0 ]; then set -- test; fi
mvn -B "$@"
