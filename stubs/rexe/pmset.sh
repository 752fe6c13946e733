#!/bin/sh
# Stand-in for the reduction server's pmset.sh: runs the stand-in position map (NsHost.java).
# Usage: pmset.sh ACCOUNT DIR MODE ID FILE CLASS AXIS PJM [PRM]
exec java "$(dirname "$0")/NsHost.java" pmset "$@"
