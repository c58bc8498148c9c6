package com.welbefen.kit.internal.third.grid;

import android.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Stack;

class PairStack
{
  private List<Pair<Integer, Integer>> pairs = new Stack();

  public List<Pair<Integer, Integer>> getReversedPairs()
  {
    // Reverses the stored list in place and returns that same list, so a second call restores
    // insertion order.
    Collections.reverse(this.pairs);
    return this.pairs;
  }

  public void addPair(int first, int second)
  {
    this.pairs.add(new Pair(Integer.valueOf(first), Integer.valueOf(second)));
  }
}
