// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves: the exception
// StatService.startStatService declares.
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
