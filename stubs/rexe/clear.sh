#!/bin/sh
# Stand-in for the reduction server's clear.sh: removes the parameter files
# /tmp/prm<id> of this user that no running task uses.
used=" $(sh "$(dirname "$0")/nsps.sh" | awk '{ printf "%s ", $7 }')"
for f in /tmp/prm[0-9]*; do
  [ -n "$(find "$f" -prune -type f -user "$(id -u)" 2>/dev/null)" ] || continue
  case "$used" in
    *" ${f#/tmp/prm} "*) ;;
    *) rm -f "$f" ;;
  esac
done
