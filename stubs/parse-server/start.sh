#!/usr/bin/env bash
# Installs what the build and the tests need on this machine (Debian's aapt, the Android framework
# resources, PostgreSQL) and starts the Parse server stand-in on localhost:1337, unless it runs.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v pg_ctlcluster >/dev/null && [ -d /usr/lib/postgresql/15/bin ] || need+=(postgresql)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

if curl -s -o /dev/null http://localhost:1337/parse/health; then
  echo "parse-server stand-in already running"
  exit 0
fi

pg_ctlcluster 15 main start 2>/dev/null || true
for i in $(seq 1 30); do su postgres -c "pg_isready -q" && break; sleep 1; done
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='parse'\"" | grep -q 1 \
  || su postgres -c "psql -q -c \"CREATE ROLE parse LOGIN PASSWORD 'parse'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='parse'\"" | grep -q 1 \
  || su postgres -c "psql -q -c 'CREATE DATABASE parse OWNER parse'"

cd "$here"
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
mkdir -p "$here/../../target"
nohup node index.js > "$here/../../target/parse-server.log" 2>&1 &
for i in $(seq 1 60); do
  grep -q "stand-in listening" "$here/../../target/parse-server.log" && { echo "parse-server stand-in started"; exit 0; }
  sleep 1
done
echo "parse-server stand-in did not start; see target/parse-server.log" >&2
exit 1
