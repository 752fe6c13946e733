#!/bin/sh
# Stand-in for the reduction server's util2.sh: runs a command for the account and
# passes its output on byte for byte.
# Usage: util2.sh ACCOUNT CMD ARGS...
shift
exec "$@"
