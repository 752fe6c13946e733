#!/bin/sh
# Stand-in for the reduction server's ntask.sh: prints a new task id (1..999)
# that no running task uses, neither by process, by parameter file /tmp/prm<id>
# nor by the graphics port 48557+id that a client may still listen on.
ports=$(cat /proc/net/tcp /proc/net/tcp6 2>/dev/null | awk '$4 == "0A" {
  h = substr($2, index($2, ":") + 1); p = 0
  for (i = 1; i <= length(h); i++) p = p * 16 + index("0123456789ABCDEF", substr(h, i, 1)) - 1
  if (p > 48557 && p < 49557) printf "%d ", p - 48557 }')
used=" $(sh "$(dirname "$0")/nsps.sh" | awk '{ printf "%s ", $7 }')$ports"
id=1
while [ $id -lt 1000 ]; do
  case "$used" in
    *" $id "*) ;;
    *) [ -e /tmp/prm$id ] || { echo $id; exit 0; } ;;
  esac
  id=$((id + 1))
done
exit 1
