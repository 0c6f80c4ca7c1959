#!/bin/bash
# Starts the host workbench with the ANR plug-in, from the build (`mvn -B verify` first). Needs a
# DISPLAY (headless: xvfb-run -a ./start.sh). The database, the workspace and the taxpayers' file
# contribuyentes.txt live in $ANR_DATOS (default ~/anr-datos) and survive a restart.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")" && pwd)
RUNTIME="$ROOT/build/runtime/target"
DATOS=${ANR_DATOS:-$HOME/anr-datos}
mkdir -p "$DATOS" "$RUNTIME/configuration"
[ -f "$DATOS/contribuyentes.txt" ] || cp "$ROOT/stubs/host/contribuyentes.txt" "$DATOS/"

OSGI=$(ls "$RUNTIME"/plugins/org.eclipse.osgi-*.jar)
LAUNCHER=$(ls "$RUNTIME"/plugins/org.eclipse.equinox.launcher-*.jar)
BUNDLES=""
for f in "$RUNTIME"/plugins/*; do
  case "$(basename "$f")" in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
    org.apache.felix.scr-*) inicio="@1:start" ;;
    org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) inicio="@2:start" ;;
    org.eclipse.core.runtime-*) inicio="@4:start" ;;
    *) inicio="" ;;
  esac
  [ -d "$f" ] && f="$f/"
  BUNDLES="$BUNDLES${BUNDLES:+,}reference:file:$f$inicio"
done
cat > "$RUNTIME/configuration/config.ini" <<EOL
osgi.bundles=$BUNDLES
osgi.bundles.defaultStartLevel=4
osgi.framework=file:$OSGI
eclipse.application=ec.gov.sri.dimm.principal.application
eclipse.consoleLog=true
osgi.noShutdown=false
EOL
exec java -Danr.datos="$DATOS" -Dosgi.framework="file:$OSGI" -jar "$LAUNCHER" \
  -configuration "file:$RUNTIME/configuration/" -data "file:$DATOS/workspace/" -consoleLog -clean -clearPersistedState "$@"
