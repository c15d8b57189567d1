#!/usr/bin/env bash
# Starts the stand-in server with the mod loaded and its mixins woven in; each line typed on
# standard input runs as the player's command, and the end of the input stops it.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -f stubs/pom.xml install
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile
exec java -javaagent:stubs/target/lockmap-stubs-1.0.0.jar -cp "target/classes:$(cat target/classpath.txt)" \
  net.minecraft.server.MinecraftServer
