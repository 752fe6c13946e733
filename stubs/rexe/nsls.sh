#!/bin/sh
# Stand-in for the reduction server's nsls.sh: lists the data files NAME.CLASS.SEQ.TYPE
# (TYPE nsm, nmm or nqm) of a directory, one line each:
# -rw-r--r-- 1 ACCOUNT GROUP SIZE MM/DD HH:MM YYYY NAME____ CLASS_______ SQ TYP
# Usage: nsls.sh ACCOUNT DIR
for f in "$2"/*.*.[0-9][0-9].nsm "$2"/*.*.[0-9][0-9].nmm "$2"/*.*.[0-9][0-9].nqm; do
  [ -f "$f" ] || continue
  base=${f##*/}
  type=${base##*.}
  rest=${base%.*}
  seq=${rest##*.}
  rest=${rest%.*}
  printf '%s %s %-8s %-12s %s %s\n' "$(ls -ld "$f" | awk '{ print $1, $2, $3, $4, $5 }')" \
    "$(date -r "$f" '+%m/%d %H:%M %Y')" "${rest%%.*}" "${rest#*.}" "$seq" "$type"
done
