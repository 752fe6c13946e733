#!/bin/sh
# Stand-in for the reduction server's chkdir0.sh: checks a data directory.
# Usage: chkdir0.sh ACCOUNT DIR; prints 00DIR when DIR is a directory, else -1DIR.
if [ -d "$2" ]; then
  echo "00$2"
else
  echo "-1$2"
fi
