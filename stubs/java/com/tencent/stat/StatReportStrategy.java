// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves: the report
// strategies callers name.
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
