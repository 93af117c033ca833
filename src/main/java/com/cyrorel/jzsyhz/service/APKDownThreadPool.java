/*
 * Runs APK downloads as tasks on a fixed-size thread pool and resumes partial files with HTTP
 * Range requests. addRunnable saves the entity, hands a DownLoadRunable to the executor and tracks
 * it in runRunnableQueue. Stop, delete and stop-all find tasks there by entity id and set their
 * volatile flag, which the worker checks before each write. The worker saves and broadcasts
 * progress about once a second, then sets the final load and operation states, keeps or deletes
 * the record, broadcasts again and untracks itself. One instance is shared per process, built from
 * the first Context passed in.
 */
package com.cyrorel.jzsyhz.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.receiver.APKDownBroadcastReceiver;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class APKDownThreadPool
{
    private Context context;
    /**
     * volatile so the double-checked locking in getIstance cannot hand out a partly constructed
     * pool.
     */
    private static volatile APKDownThreadPool instance;
    /**
     * Size of the stream buffer and of each read, in bytes.
     */
    private static final int BUFFER_SIZE = 8192;
    public ThreadPoolExecutor threadPoolExecutor;
    /**
     * Unbounded queue holding tasks that wait for a free thread; because it never fills, the
     * executor never creates threads beyond its core size.
     */
    public BlockingQueue<Runnable> waitRunnableQueue;
    // Workers untrack themselves while the UI adds, stops and finds tasks, so the list is a
    // concurrent one.
    public ConcurrentLinkedQueue<DownLoadRunable> runRunnableQueue;

    /**
     * Later calls ignore their Context argument; the pool keeps the one from the first call.
     */
    public static APKDownThreadPool getIstance(Context context)
    {
        if (instance == null)
        {
            synchronized (APKDownThreadPool.class)
            {
                if (instance == null)
                {
                    instance = new APKDownThreadPool(context);
                }
            }
        }
        return instance;
    }


    /**
     * Core and maximum size both come from the configured limit, so the zero keep-alive applies to
     * no thread.
     */
    APKDownThreadPool(Context context)
    {
        this.context = context;
        waitRunnableQueue = new LinkedBlockingQueue<Runnable>();
        runRunnableQueue = new ConcurrentLinkedQueue<>();
        threadPoolExecutor = new ThreadPoolExecutor(
                AppGlobal.getIstance(context).getThreadPoolMax(),
                AppGlobal.getIstance(context).getThreadPoolMax(), 0, TimeUnit.MILLISECONDS,
                waitRunnableQueue);
    }


    /**
     * Both sizes are set so the pool stays fixed-size. The core size may never exceed the
     * maximum, so a larger limit raises the maximum first.
     */
    public void setMaxThreadPool(int max)
    {
        // For example, going from 3 to 5 sets the maximum to 5 and then the core to 5, and going
        // from 5 to 2 sets the core to 2 and then the maximum to 2, so the core never passes the
        // maximum at any step.
        if (max > threadPoolExecutor.getMaximumPoolSize())
        {
            threadPoolExecutor.setMaximumPoolSize(max);
            threadPoolExecutor.setCorePoolSize(max);
        } else
        {
            threadPoolExecutor.setCorePoolSize(max);
            threadPoolExecutor.setMaximumPoolSize(max);
        }
    }

    /**
     * Marks the entity WAIT, stamps its creation time once, saves it, broadcasts the WAIT state,
     * and only then submits a new task and tracks it.
     */
    public void addRunnable(APKFileEntity apkFileEntity)
    {
        apkFileEntity.setLoadState(APKFileEntity.WAIT);
        // A zero time means the entity was never queued; a resumed entity keeps its first time.
        if (apkFileEntity.getCreateTime() == 0)
        {
            apkFileEntity.setCreateTime(System.currentTimeMillis());
        }
        APKDBManage.getIstance(context).insertItem(apkFileEntity);
        APKDBManage.getIstance(context).updateItem(apkFileEntity);
        sendBroadcast(apkFileEntity);
        DownLoadRunable runable = new DownLoadRunable(apkFileEntity);
        threadPoolExecutor.execute(runable);
        // Tracking lets stop, delete and findRunRunnable reach the task while it waits in the
        // queue or runs.
        runRunnableQueue.add(runable);
        AppUtils.logger("添加 下载:" + runRunnableQueue.size() + "  " + apkFileEntity.toString());
    }

    /**
     * A tracked task is only flagged. One still queued keeps STOP when it starts and breaks out at
     * its first read, and a running one stops before its next write. With no tracked task, the
     * entity as passed in is saved directly. The result is always true.
     */
    public boolean stopRunnable(APKFileEntity apkFileEntity)
    {
        DownLoadRunable runRunnable = findRunRunnable(apkFileEntity);
        if (runRunnable != null)
        {
            runRunnable.stop();
            runRunnableQueue.remove(runRunnable);
        } else
        {
            APKDBManage.getIstance(context).updateItem(apkFileEntity);
        }
        return true;
    }

    /**
     * A tracked task is flagged REMOVE and untracked, and its worker deletes the record when it
     * finishes. With no tracked task, only the notification is refreshed. The result is always
     * true.
     */
    public boolean deleteRunnable(APKFileEntity apkFileEntity)
    {
        DownLoadRunable runRunnable = findRunRunnable(apkFileEntity);
        if (runRunnable != null)
        {
            AppUtils.logger(apkFileEntity.getTitle() + "找到队列中线程,当前队列长度" + runRunnableQueue.size());
            runRunnable.remove();
            runRunnableQueue.remove(runRunnable);
            AppUtils.logger(apkFileEntity.getTitle() + "已移除,当前队列长度" + runRunnableQueue.size());
            if (runRunnable.state != DownLoadRunable.NORMAL)
            {
                NotificationUtils.getIstance(context).refreshNotification(apkFileEntity);
            }
        } else
        {
            NotificationUtils.getIstance(context).refreshNotification(apkFileEntity);
        }
        return true;
    }

    /**
     * Flags and untracks every task, then rewrites any record still saved as DOWNLOAD or WAIT to
     * STOP, so a later addRunnable resumes from its saved length.
     */
    public boolean stopAllRunnable()
    {
        Iterator<DownLoadRunable> iterator = runRunnableQueue.iterator();
        while (iterator.hasNext())
        {
            DownLoadRunable runnable = iterator.next();
            runnable.stop();
            iterator.remove();
        }
        List<APKFileEntity> apkFileEntitys = APKDBManage.getIstance(context).selectAll();

        for (APKFileEntity apkFileEntity : apkFileEntitys)
        {
            if (apkFileEntity.getLoadState() == APKFileEntity.DOWNLOAD || apkFileEntity.getLoadState() == APKFileEntity.WAIT)
            {
                apkFileEntity.setLoadState(APKFileEntity.STOP);
                APKDBManage.getIstance(context).updateItem(apkFileEntity);
            }
        }
        return true;
    }


    /**
     * Matches by id rather than by object, because each service intent delivers its own copy of
     * the entity. A task's id must be non-null for equals. Returns the first match, or null.
     */
    public DownLoadRunable findRunRunnable(APKFileEntity apkFileEntity)
    {
        DownLoadRunable runable = null;
        for (DownLoadRunable r : runRunnableQueue)
        {
            if (r.apkFileEntity.getId().equals(apkFileEntity.getId()))
            {
                runable = r;
                break;
            }
        }
        return runable;
    }

    /**
     * Each call also refreshes the entity's notification.
     */
    private void sendBroadcast(APKFileEntity apkFileEntity)
    {
        Intent intent = new Intent();
        intent.setAction(APKDownBroadcastReceiver.ACTION_NAME);//设置intent的Action属性
        Bundle bundle = new Bundle();
        bundle.putParcelable(APKFileEntity.class.getName(), apkFileEntity);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
        // FINSH is set only after the read loop's last broadcast, so only the closing broadcast of
        // a completed task sends the download log.
        if (apkFileEntity.getLoadState() == APKFileEntity.FINSH)
        {
            addDownloadLog(apkFileEntity.getId());
        }
        NotificationUtils.getIstance(context).refreshNotification(apkFileEntity);
    }

    /**
     * Posts the id as game_id; every callback only defers to the base class, so the reply is not
     * used here.
     */
    private void addDownloadLog(String id)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", id);
        HttpHelp.getIstance(context).post("gamehandle?mod=addDownLog", params, new HttpHelpCallback<String>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onEnd()
            {
                super.onEnd();
            }

            @Override
            public void onError(Exception e, String msg, int id)
            {
                super.onError(e, msg, id);
            }

            @Override
            public void onFailure(String msg, int id)
            {
                super.onFailure(msg, id);
            }

            @Override
            public void onSuccess(String obj, int id)
            {
                super.onSuccess(obj, id);
            }
        });
    }


    /**
     * One download. Its int flag is separate from the entity's load state: WAIT until run starts,
     * NORMAL while writing, and STOP or REMOVE once another thread asks it to end.
     */
    public class DownLoadRunable implements Runnable
    {
        /**
         * volatile so a flag set on the service's thread is seen by the worker inside its read
         * loop.
         */
        public volatile int state = WAIT;
        public static final int WAIT = 0;
        public static final int NORMAL = 1;
        public static final int STOP = 2;
        public static final int REMOVE = 3;

        public APKFileEntity apkFileEntity;

        DownLoadRunable(APKFileEntity apkFileEntity)
        {
            this.apkFileEntity = apkFileEntity;
        }

        public void start()
        {
            state = NORMAL;
        }

        public void stop()
        {
            state = STOP;
        }

        public void remove()
        {
            state = REMOVE;
        }

        /**
         * Uses the title plus .apk inside the configured download folder, prepares the file for a
         * new or resumed write, and stores the path on the entity for run to reopen.
         */
        public void createFile(APKFileEntity apkFileEntity) throws IOException
        {
            String fileName = apkFileEntity.getTitle() + ".apk";

            File rootFileDir = new File(AppGlobal.getIstance(context).getApkDownFilePath());
            if (!rootFileDir.exists())
            {
                // mkdir creates only the last directory, so the folder's parent must already
                // exist.
                rootFileDir.mkdir();
            }
            File file = new File(rootFileDir, fileName);
            // The separator is appended before the prefix check so a sibling folder cannot pass.
            // For example, with root /a/apk, the file /a/apk2/x.apk fails because /a/apk/ is not
            // its prefix, and a title containing ../ is rejected the same way.
            String rootPath = rootFileDir.getCanonicalPath();
            if (!rootPath.endsWith(File.separator))
            {
                rootPath = rootPath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(rootPath))
            {
                throw new IOException("文件名无效:" + fileName);
            }
            // addRunnable has already set WAIT, so the saved length tells the cases apart: a new
            // download (0 bytes) starts from an empty file; a resume keeps its partial file and
            // starts again from 0 only if the file is gone.
            if (apkFileEntity.getCurrentLength() == 0)
            {
                if (file.exists())
                {
                    file.delete();
                }
                file.createNewFile();
            } else if (!file.exists())
            {
                apkFileEntity.setCurrentLength(0);
                file.createNewFile();
            }
            apkFileEntity.setFilePath(file.getPath());
        }

        @Override
        public void run()
        {
            try
            {
                // Only a task still WAIT becomes NORMAL; one stopped or removed while queued keeps
                // its flag and ends at its first read.
                if (state == WAIT)
                {
                    state = NORMAL;
                }
                createFile(apkFileEntity);
                // Seeking to the saved length makes resumed bytes land after the partial data; a
                // new file starts at 0.
                RandomAccessFile randomAccessFile = new RandomAccessFile(new File(apkFileEntity.getFilePath()), "rw");
                randomAccessFile.seek(apkFileEntity.getCurrentLength());

                OkHttpClient httpClient = new OkHttpClient();
                Request request;
                // Both branches send an open-ended Range from the saved length, so a fresh
                // download asks for bytes=0-.
                if (apkFileEntity.getCurrentLength() != 0)
                {
                    request = new Request.Builder()
                            //请求url
                            .url(apkFileEntity.getDown_url())
                            .header("Range", "bytes=" + apkFileEntity.getCurrentLength() + "-")
                            .build();
                } else
                {
                    request = new Request.Builder()
                            //请求url
                            .url(apkFileEntity.getDown_url())
                            .header("Range", "bytes=" + 0 + "-")
                            .build();
                }

                //连接
                Response response = httpClient.newCall(request).execute();
                //读写流
                BufferedInputStream bufferedInputStream = new BufferedInputStream(response.body().byteStream(), BUFFER_SIZE);

                // Only 200 and 206 count as success; any other code sets ERROR with the server's
                // status message.
                if (response.code() == 200 || response.code() == 206)
                {
                    // A 200 answer ignored the Range header and carries the whole file, so it is
                    // written from the start.
                    if (response.code() == 200)
                    {
                        apkFileEntity.setCurrentLength(0);
                        randomAccessFile.setLength(0);
                    }
                    // contentLength is -1 when the server gives no length, and then no total can
                    // be set, so the entity is marked ERROR.
                    if (response.body().contentLength() != -1)
                    {
                        int downSpeed = 0;
                        long current = apkFileEntity.getCurrentLength();
                        byte[] bytes = new byte[BUFFER_SIZE];
                        int len = -1;
                        long speedTime = System.currentTimeMillis();

                        // The total is the resume offset plus the remaining body. Resuming at
                        // 1,000,000 with a 4,000,000-byte body gives 5,000,000; after a 200, the
                        // offset was reset to 0, so the total is the body length.
                        apkFileEntity.setTotalLength(current + response.body().contentLength());
                        while ((len = bufferedInputStream.read(bytes, 0, BUFFER_SIZE)) != -1)
                        {
                            // The flag is checked before each write, so a stop or delete takes
                            // effect within one buffer and the bytes just read are dropped,
                            // keeping current equal to the bytes written.
                            if (state == NORMAL)
                            {
                                randomAccessFile.write(bytes, 0, len);
                                apkFileEntity.setLoadState(APKFileEntity.DOWNLOAD);
                            } else if (state == STOP || state == REMOVE)
                            {
                                break;
                            }
                            downSpeed = downSpeed + len;
                            current = current + len;
                            // After at least a second, the bytes counted since the last report
                            // become the speed and are saved and broadcast. For example, 2,500,000
                            // bytes counted over 1,004 ms is stored as 2,500,000.
                            if (System.currentTimeMillis() - speedTime >= 1000)
                            {
                                apkFileEntity.setDownSpeed(downSpeed);
                                apkFileEntity.setCurrentLength(current);
                                APKDBManage.getIstance(context).updateItem(apkFileEntity);
                                AppUtils.logger("线程 广播 更新:" + Thread.currentThread().getName() + "    " + apkFileEntity.toString());
                                sendBroadcast(apkFileEntity);
                                downSpeed = 0;
                                speedTime = System.currentTimeMillis();
                            }
                        }
                        // The count since the last report and the final position are saved and
                        // broadcast once more; for a stopped task, that position is where the next
                        // resume starts.
                        apkFileEntity.setDownSpeed(downSpeed);
                        apkFileEntity.setCurrentLength(current);
                        APKDBManage.getIstance(context).updateItem(apkFileEntity);
                        sendBroadcast(apkFileEntity);

                        // NORMAL here means the stream reached its end without a stop or delete,
                        // so the download counts as finished.
                        if (state == NORMAL)
                        {
                            apkFileEntity.setLoadState(APKFileEntity.FINSH);
                        } else if (state == STOP)
                        {
                            apkFileEntity.setLoadState(APKFileEntity.STOP);
                        } else if (state == REMOVE)
                        {
                            apkFileEntity.setLoadState(APKFileEntity.REMOVE);
                        }
                    } else
                    {
                        apkFileEntity.setLoadState(APKFileEntity.ERROR);
                        apkFileEntity.setMsg("服务器文件异常:" + response.message());
                    }
                } else
                {
                    apkFileEntity.setLoadState(APKFileEntity.ERROR);
                    apkFileEntity.setMsg("服务器异常:" + response.message());
                }

                randomAccessFile.close();
                bufferedInputStream.close();
            } catch (FileNotFoundException e)
            {
                apkFileEntity.setLoadState(APKFileEntity.ERROR);
                apkFileEntity.setMsg("文件操作异常:" + e.getMessage());
            } catch (IOException e)
            {
                apkFileEntity.setLoadState(APKFileEntity.ERROR);
                apkFileEntity.setMsg("网络异常:" + e.getMessage());
            }
            // Only a finished download gets an operation: OPEN if the package is already
            // installed, otherwise INSTALL. Any other outcome gets NO.
            if (apkFileEntity.getLoadState() == APKFileEntity.FINSH)
            {
                if (AppUtils.isInstalled(context, apkFileEntity.getPackageName()))
                {
                    apkFileEntity.setOperationState(APKFileEntity.OPEN);
                } else
                {
                    apkFileEntity.setOperationState(APKFileEntity.INSTALL);
                }
            } else
            {
                apkFileEntity.setOperationState(APKFileEntity.NO);
            }
            // STOP and NORMAL keep the record, while REMOVE deletes it, so a deleted download's
            // row goes away only when its worker finishes.
            if (state == NORMAL)
            {
                APKDBManage.getIstance(context).updateItem(apkFileEntity);
            } else if (state == STOP)
            {
                APKDBManage.getIstance(context).updateItem(apkFileEntity);
            } else if (state == REMOVE)
            {
                APKDBManage.getIstance(context).deleteItem(apkFileEntity);
            }
            sendBroadcast(apkFileEntity);
            // The task untracks itself last, so stop and delete can still find it until its final
            // state is saved.
            runRunnableQueue.remove(this);
            AppUtils.logger("线程结束:" + Thread.currentThread().getName() + "    还有任务:" + runRunnableQueue.size() + "    当前任务" + apkFileEntity.toString());
        }
    }
}
