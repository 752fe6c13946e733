#!/bin/sh
# Stand-in for the reduction server's nsps.sh: lists the running stand-in tasks
# (NsHost.java processes), one line each: PID START CPU TASK ACCOUNT CLIENT ID.
ps -eo pid=,stime=,time=,args= | awk '
$5 ~ /NsHost\.java$/ && $6 == "task"  { print $1, $2, $3, $9, $7, $14, $11 }
$5 ~ /NsHost\.java$/ && $6 == "pmset" { print $1, $2, $3, "PMSET", $7, "-", $10 }'
