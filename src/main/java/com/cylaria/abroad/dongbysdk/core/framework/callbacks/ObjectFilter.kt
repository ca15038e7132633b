/*
 * Declares one yes/no test applied to any object.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

interface ObjectFilter {
     fun accept(obj:Any):Boolean
    
}
