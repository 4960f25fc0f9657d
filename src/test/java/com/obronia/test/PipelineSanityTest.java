package com.obronia.test;

import static org.junit.Assert.assertEquals;

import com.obronia.json.JsonResponse;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ObroniaTestRunner.class)
public class PipelineSanityTest {
    @Test
    public void parses() throws Exception {
        assertEquals(1, new JsonResponse("{\"flag\":1}").getInt("flag"));
    }
}
