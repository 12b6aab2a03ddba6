package com.ixberia.microtraining_erstehilfe;

/**
 * Empty class that makes the data binding compiler process this module.
 */
public class DataBindingTriggerClass {
}
