/*
 * A SimpleCallback whose parsed result is a file written by a FileDownloader bound to the given
 * directory and file name. The response is closed after a successful parse.
 */
package unnamed;

import java.io.File;

import okhttp3.Response;

public abstract class FileDownloadCallback extends SimpleCallback<File> {

    private FileDownloader downloader;

    public FileDownloadCallback(String dstFileDir, String dstFileName) {
        downloader = new FileDownloader(dstFileDir, dstFileName);
        downloader.setCallback(this);
    }

    @Override
    public File parse(Response response) throws Throwable {
        File file = downloader.parse(response);
        response.close();
        return file;
    }

}
