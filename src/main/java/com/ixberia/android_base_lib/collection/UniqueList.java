package com.ixberia.android_base_lib.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * A list that holds every element at most once. Like a TreeSet, it takes two elements for the same
 * one when the comparator returns 0 for them; adding an element that is already held does nothing.
 * Unlike a TreeSet, the list keeps the order in which elements are added.
 */
public class UniqueList<E> extends ArrayList<E> {

    /**
     * Two elements count as the same when this returns 0; equals() is never consulted.
     */
    private final Comparator<? super E> comparator;

    public UniqueList(Comparator<? super E> comparator) {
        this.comparator = comparator;
    }

    /**
     * Linear scan over every held element, so each add costs time in proportion to the list's
     * size.
     */
    private boolean holds(E element) {
        for (E held : this) {
            if (comparator.compare(held, element) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean add(E element) {
        // Returns false without adding when an equal element is already held.
        return !holds(element) && super.add(element);
    }

    @Override
    public void add(int index, E element) {
        if (!holds(element)) {
            super.add(index, element);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        boolean changed = false;
        for (E element : elements) {
            // Goes through add(E), so duplicates within the given collection are dropped too; true
            // if at least one element was added.
            changed |= add(element);
        }
        return changed;
    }
}
