/*
 * Extends b's write so that each chunk also raises a running byte count, which starts from
 * task.c.b() rather than the writtenBytes argument. The count is reported through a(), at most
 * about once a second and once more when it equals the total size.
 */
package com.huawei.hms.update.a;

import java.io.File;
import java.io.IOException;

class i extends b {
    final h c;
    final int a;                            //需要下载的总长度
    final String b;
    private long d = 0;                     //上一次上报下载长度的时间
    private int e = 0;                      //已写入的长度

    i(h task, File file, int writtenBytes, int totalSize, String fileName) {
        super(file, writtenBytes);
        this.c = task;
        this.a = totalSize;
        this.b = fileName;
        this.e = task.c.b();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        this.e += count;
        // Above 200 MiB (209,715,200 bytes) reports stop, though super.write above still writes
        // the bytes.
        if (this.e > 200 * 1024 * 1024) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - d) > 1000) {
            d = currentTime;
            a(e);
        }

        // Can repeat a report just sent by the throttled branch.
        if (e == a) {
            a(e);
        }
    }

    private void a(int writtenBytes) {
        c.c.a(c.b(), writtenBytes, b);
        c.a(2100, writtenBytes, a);
        return;
    }
}
