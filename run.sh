#!/bin/sh
# Builds the robot jar and plays wallrider.battle in Robocode; its arguments (-nodisplay, -tps N,
# ...) are handed on to Robocode.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
cd target/robocode
exec java --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED \
    --add-opens=java.base/java.lang.reflect=ALL-UNNAMED --add-opens=java.desktop/sun.awt=ALL-UNNAMED \
    --add-opens=java.base/java.lang=ALL-UNNAMED --add-opens=java.base/java.util=ALL-UNNAMED \
    --add-opens=java.base/java.net=ALL-UNNAMED \
    -cp "$(cat ../robocode.classpath)" robocode.Robocode -battle ../../wallrider.battle "$@"
