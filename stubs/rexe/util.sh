#!/bin/sh
# Stand-in for the reduction server's util.sh: utilities on the data files of DIR.
# Usage: util.sh ACCOUNT DIR CMD MODE ARGS...
#   DELFIL NAME CLASS SEQ TYPE         delete the file (and the .nqf of raw data)
#   RENFIL NAME CLASS SEQ TYPE NEWID   rename to NEWID: name.class for nsm, else name.class.seq
#   DUPFIL NAME CLASS SEQ TYPE NEWID   copy to NEWID
#   HEDFIL NAME CLASS SEQ TYPE         the header of the file
#   ATTFIL NAME CLASS SEQ TYPE         MODE 0: RECORDSIZE,NRECORDS; MODE 1: the path, 0 if none
#   SPLST  NAME CLASS SEQ TYPE K       a line per spectrum: K 1/3 offsets and date,
#                                      K 2/4 offsets, channels and rms
#   SPALL  FILE CLASS PRM              the positions of the spectra of FILE.CLASS; PRM: the
#                                      parameter lines after Dir, joined by commas
# Lines that start with CMD are messages for the window, the rest go back to the caller.
dir=$2 cmd=$3 mode=$4
shift 4
id="$1.$2.$3.$4"
file="$dir/$id"
case $cmd in
DELFIL)
  if rm "$file" 2>/dev/null; then
    rm -f "$dir/$1.$2.$3.nqf"
    echo "DELFIL: $id deleted"
  else
    echo "DELFIL: $id cannot be deleted"
  fi ;;
RENFIL|DUPFIL)
  if [ $4 = nsm ]; then new="$5.$3"; else new=$5; fi
  case $new in
    *.*.*.*|.*|*..*) new= ;;
    ?*.?*.[0-9]|?*.?*.[0-9][0-9]) ;;
    *) new= ;;
  esac
  if [ -z "$new" ]; then
    echo "$cmd: $5 is not a new name.class${4#nsm}"
    exit 0
  fi
  seq=$(printf %02d "$(expr "${new##*.}" + 0)")
  to="${new%.*}.$seq"
  if [ -e "$dir/$to.$4" ]; then
    echo "$cmd: $to.$4 already exists"
    exit 0
  fi
  if [ $cmd = RENFIL ]; then op=mv; else op="cp -p"; fi
  if $op "$file" "$dir/$to.$4"; then
    [ ! -e "$dir/$1.$2.$3.nqf" ] || $op "$dir/$1.$2.$3.nqf" "$dir/$to.nqf"
    echo "$cmd: $id -> $to.$4"
  else
    echo "$cmd: $id cannot be copied"
  fi ;;
HEDFIL)
  if [ ! -f "$file" ]; then
    echo "HEDFIL: $id not found"
    exit 0
  fi
  echo "File name : $1.$2.$3"
  case $4 in
    nsm) echo "Data type : spectra (nsm)" ;;
    nmm) echo "Data type : map (nmm)" ;;
    *) echo "Data type : raw data ($4)" ;;
  esac
  echo "Size      : $(wc -c < "$file") bytes"
  echo "Date      : $(date -r "$file" '+%Y/%m/%d %H:%M:%S')"
  [ $4 = nqm ] || awk 'NF > 2 { n++; if (NF - 2 > c) c = NF - 2 }
    END { printf "Spectra   : %d\nChannels  : %d\n", n, c }' "$file" ;;
ATTFIL)
  if [ ! -f "$file" ]; then
    if [ "$mode" = 1 ]; then echo 0; else echo 0,0; fi
  elif [ "$mode" = 1 ]; then
    case $file in
      /*) echo "$file" ;;
      *) echo "$PWD/$file" ;;
    esac
  else
    # records of at most 1 MiB whose sizes add up to the file size
    wc -c < "$file" | awk '{ for (d = $1 < 1048576 ? $1 : 1048576; d > 1 && $1 % d; d--); print d "," $1 / d }'
  fi ;;
SPLST)
  if [ ! -f "$file" ]; then
    echo "SPLST: $id not found"
    exit 0
  fi
  awk -v k="$5" -v date="$(date -r "$file" '+%Y/%m/%d %H:%M')" '
    BEGIN { if (k % 2) print "   No      dX(\")      dY(\")  Date"
            else print "   No      dX(\")      dY(\")  Channels        rms" }
    NF > 2 {
      n++
      if (k % 2) { printf "%5d %10s %10s  %s\n", n, $1, $2, date; next }
      s = 0; for (i = 3; i <= NF; i++) s += $i
      m = s / (NF - 2); v = 0; for (i = 3; i <= NF; i++) v += ($i - m) ^ 2
      printf "%5d %10s %10s  %8d %10.4f\n", n, $1, $2, NF - 2, sqrt(v / (NF - 2))
    }' "$file" ;;
SPALL)
  # MULTIFIL: the files of the File1..FileN entries of PRM (NAME.CLASS.SEQ), in order, as one series
  ids="$1.$2"
  if [ "$1" = MULTIFIL ]; then
    list=$(echo "$3" | tr , '\n' | sed -n 's/^File[0-9]*=//p')
    [ -z "$list" ] || ids=$list
  fi
  files= names=
  for id in $ids; do
    case $id in
      *.*.*) seq=$(printf %02d "$(expr "${id##*.}" + 0)") id=${id%.*} ;;
      *) seq="[0-9][0-9]" ;;
    esac
    f=$(ls "$dir/$id".$seq.nsm 2>/dev/null | head -n 1)
    if [ -z "$f" ]; then
      echo "SPALL: no spectrum file $id"
      exit 0
    fi
    files="$files $f" names="$names${names:+,}$id"
  done
  awk -v id="$names" 'NF > 2 { n++; p[n] = "(" $1 "," $2 ")" }
    END { print "SPALL: " n + 0 " positions in " id; for (i = 1; i <= n; i++) print p[i] }' $files ;;
*)
  echo "$cmd: unknown command" ;;
esac
