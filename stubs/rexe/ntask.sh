#!/bin/sh
# Stand-in for the reduction server's ntask.sh: prints a new task id (1..999)
# that no running task uses, neither by process nor by parameter file /tmp/prm<id>.
used=" $(sh "$(dirname "$0")/nsps.sh" | awk '{ printf "%s ", $7 }')"
id=1
while [ $id -lt 1000 ]; do
  case "$used" in
    *" $id "*) ;;
    *) [ -e /tmp/prm$id ] || { echo $id; exit 0; } ;;
  esac
  id=$((id + 1))
done
exit 1
