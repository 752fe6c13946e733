#!/bin/sh
# Stand-in for the reduction server's task.sh: runs the stand-in task (NsHost.java)
# and prints its end line, also when the task was killed.
# Usage: task.sh ACCOUNT DIR TASK PARAMFILE ID INKEY INCLASSKEY CLIENT
java "$(dirname "$0")/NsHost.java" task "$@"
status=$?
if [ $status -eq 0 ]; then
  echo "$3: task $5 ended"
else
  echo "$3: task $5 ended (exit status $status)"
fi
