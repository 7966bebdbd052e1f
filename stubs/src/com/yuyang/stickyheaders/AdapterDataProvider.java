// Stand-in for yuyang stickyheaders (com.yuyang.stickyheaders): the adapter hands its data list to the manager.
package com.yuyang.stickyheaders;

import java.util.List;

public interface AdapterDataProvider {
    List<?> getAdapterData();
}
