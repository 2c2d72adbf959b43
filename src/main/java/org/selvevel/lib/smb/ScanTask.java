package org.selvevel.lib.smb;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.goland.SmbUtil;

import renterix.me.vms.lib.util.Logger;

final class ScanTask extends AsyncTask<Void,Void,List<SmbUtil.SmbItem>>{

    private String path;
    final SmbScanner owner;

    ScanTask(SmbScanner owner) {
        this.owner = owner;
    }

    @Override
    protected final List<SmbUtil.SmbItem> doInBackground(Void... voids) {
        Logger.debug("scan--smb--");
        SmbScanner.state=1;
        List<SmbUtil.SmbItem> listData=new ArrayList<>();
        SmbUtil.init();
        int type;
        List<SmbUtil.SmbItem> listDomain=new ArrayList<>();
        type= SmbUtil.getDirectory(path,listDomain);
        Logger.debug("scan--smb domain--"+" type"+type);
        int count=0;
        // If the first listing returns 2, it is retried up to three more times; any other result
        // stops the retries.
        while (type == 2 && count < 3) {
            type= SmbUtil.getDirectory(path,listDomain);
            count++;
        }
        // Only a result of 0 with at least one entry leads to the second level; otherwise an empty
        // list is returned.
        if (type == 0 && listDomain.size() != 0) {
            for (SmbUtil.SmbItem item : listDomain) {
                List<SmbUtil.SmbItem> list = new ArrayList<>();
                String domain = item.name;
                Logger.debug("scan--smb--" + " domain" + domain);
                type = SmbUtil.getDirectory("smb://"+domain, list);
                Logger.debug("scan--smb--"+" type"+type);
                for (int j = 0; j < list.size(); j++) {
                    SmbUtil.SmbItem itemTmp = list.get(j);
                    itemTmp.domain = domain;
                    listData.add(itemTmp);
                }
            }
        }
        SmbUtil.unInit();
        Logger.debug("scan--smb--"+" end");
        return listData;
    }
    @Override
    protected final void onPostExecute(List<SmbUtil.SmbItem> listData) {
        super.onPostExecute(listData);
        SmbScanner.state=2;
        if(this.owner.listener!=null){
            this.owner.listener.onResult(listData);
        }
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
