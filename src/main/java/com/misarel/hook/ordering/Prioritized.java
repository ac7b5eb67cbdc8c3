package com.misarel.hook.ordering;

/**
 * Sorts higher priority first; priority defaults to 50 when none is given.
 */
public abstract class Prioritized implements Comparable {
   public final int priority;

   public Prioritized() {
      this.priority = 50;
   }

   public Prioritized(int priority) {
      this.priority = priority;
   }

   @Override
   public int compareTo(Object o) {
      return this.comparePriority((Prioritized)o);
   }

   public int comparePriority(Prioritized p) {
      if (p == this) {
         return 0;
      }
      if (p.priority != this.priority) {
         // Larger priority sorts earlier: this=80 against p=50 gives 50-80=-30, so this comes
         // first.
         return p.priority - this.priority;
      }
      // equal priorities are ordered by identity so distinct objects never compare equal
      return System.identityHashCode(this) < System.identityHashCode(p) ? -1 : 1;
   }

   public abstract static class Payload {
      public final Object[] values = null;
   }
}
