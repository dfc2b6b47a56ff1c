#!/usr/bin/perl
# Rewrites one unpacked AAR res/ folder (made for aapt2) so that Debian's aapt v1 accepts it.
# Usage: perl tools/aapt1-compat.pl <res dir>
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $res = shift or die "usage: aapt1-compat.pl RES_DIR\n";
opendir(my $dh, $res) or die "$res: $!";
for my $d (readdir $dh) {   # API 30+ qualifiers name framework resources that aapt's API-29 framework lacks
  remove_tree("$res/$d") if $d =~ /-v(\d+)(-|$)/ && $1 >= 30;
}
closedir $dh;
my (@files, %macro);
find(sub { push @files, $File::Find::name if -f $_ && /\.xml$/ }, $res);
for my $f (grep { m{/values[^/]*/} } @files) {
  my $t = slurp($f);
  while ($t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $macro{$1} = $2 }
}
for my $f (@files) {
  my $t = slurp($f); my $o = $t;
  for (1 .. 5) { last unless $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge }
  $t =~ s{<macro name="[^"]+">[^<]*</macro>\s*}{}g;
  $t =~ s{<id name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;
  $t =~ s{<attr name="android:lStar"\s*/>\s*}{}g;
  $t =~ s{\s+android:lStar="[^"]*"}{}g;
  $t =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  if ($f =~ m{/values[^/]*/}) {
    $t =~ s{(<declare-styleable\b.*?</declare-styleable>)}{ my $s = $1; $s =~ s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; $s =~ s{<attr format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g; $s }gse;
  } else {
    $t =~ s{"\@id/}{"\@+id/}g;
  }
  if ($t ne $o) { open(my $w, '>', $f) or die "$f: $!"; print $w $t; close $w }
}
sub slurp { local $/; open(my $r, '<', $_[0]) or die "$_[0]: $!"; my $t = <$r>; close $r; $t }
