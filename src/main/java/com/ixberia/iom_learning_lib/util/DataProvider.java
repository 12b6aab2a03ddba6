package com.ixberia.iom_learning_lib.util;

import android.os.Bundle;

/**
 * An activity that hands data to its fragments.
 */
public interface DataProvider {

    /**
     * What the Bundle holds is set by the implementing activity.
     */
    Bundle getData();
}
