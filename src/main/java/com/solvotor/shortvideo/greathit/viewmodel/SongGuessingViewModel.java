/*
 * Reads the question file once on the first load, caches the parsed VideoBeans, and on each
 * loadData publishes the current page's slice through videoList. Callers change pages with setPage
 * and then call loadData; setPage alone publishes nothing.
 */
package com.solvotor.shortvideo.greathit.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvotor.shortvideo.greathit.VideoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The song questions, a page of 20 at a time, read from the app's assets (songs/questions.json).
 */
public class SongGuessingViewModel extends AndroidViewModel {

    public static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<VideoBean>> videoList = new MutableLiveData<>();
    private List<VideoBean> questions;
    /**
     * Page numbers start at 1: page 1 covers questions 0 to 19.
     */
    private int page = 1;

    public SongGuessingViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<VideoBean>> getVideoList() {
        return videoList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Integer getPage() {
        return page;
    }

    /** Publishes the questions of the current page; a page past the end gives an empty list. */
    public void loadData() {
        List<VideoBean> all = questions();
        // With 45 questions, page 3 gives from 40 and end min(60, 45) = 45, five questions; page 4
        // gives from min(60, 45) = 45 and an empty list.
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        // The slice is copied, so observers never hold a view into the cache; setValue must be
        // called on the main thread.
        videoList.setValue(new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
    }

    private List<VideoBean> questions() {
        // The file is read only while the cache is null; after any read, even a failed one, the
        // cache keeps what was parsed and the file is not read again.
        if (questions == null) {
            questions = new ArrayList<>();
            try (InputStream in = getApplication().getAssets().open("songs/questions.json")) {
                // The asset is a JSON array of objects, each with a string audio, an array of
                // option strings and an int answer index.
                JSONArray array = new JSONArray(new String(readAll(in), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    JSONArray options = item.getJSONArray("options");
                    List<String> choices = new ArrayList<>();
                    for (int j = 0; j < options.length(); j++) {
                        choices.add(options.getString(j));
                    }
                    questions.add(new VideoBean(item.getString("audio"), choices, item.getInt("answer")));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        return questions;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
