package com.ixberia.microtraining_erstehilfe;

/**
 * Contains no members; only its class declaration is shown.
 */
public class DataBindingTriggerClass {
}
