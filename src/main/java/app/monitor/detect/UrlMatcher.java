/*
 * Checks whether any whitelisted URL appears as a substring of an input string, using an
 * Aho-Corasick automaton over characters. build assembles a new trie and its failure links off to
 * the side, then swaps it in through the AtomicReference. Concurrent containsMatch calls therefore
 * see either the old automaton or the new one, never a half-built one. Until build is called the
 * root is an empty node and nothing matches.
 */
package app.monitor.detect;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public class UrlMatcher {
    public final AtomicReference<TrieNode> root = new AtomicReference<>();

    /**
     * 单例实例
     */
    public static final UrlMatcher INSTANCE = new UrlMatcher();

    /**
     * 获取单例实例
     */
    public static UrlMatcher getInstance() {
        return INSTANCE;
    }

    public UrlMatcher() {
        root.set(new TrieNode());
    }

    /**
     * Trie树节点定义
     */
    public static class TrieNode {
        public Map<Character, TrieNode> children = new HashMap<>();
        public TrieNode failure = null;
        /**
         * Set on the last node of each inserted word.
         */
        public boolean terminal = false;
    }

    /**
     * 构建失败转移指针
     */
    public final void buildFailureLinks(TrieNode root) {
        Queue<TrieNode> queue = new LinkedList<>();
        // Depth-one nodes fail back to the root, and breadth-first order ensures each parent's
        // failure link exists before its children's links are computed.
        for (TrieNode child : root.children.values()) {
            child.failure = root;
            queue.add(child);
        }

        while (!queue.isEmpty()) {
            TrieNode current = queue.poll();
            for (Map.Entry<Character, TrieNode> entry : current.children.entrySet()) {
                char c = entry.getKey();
                TrieNode node = entry.getValue();
                queue.add(node);

                TrieNode failNode = current.failure;
                while (failNode != null && !failNode.children.containsKey(c)) {
                    failNode = failNode.failure;
                }

                // Falls back to the root when no shorter suffix can be extended by c. For example,
                // with words ab and bc, node ab links to node b, the longest suffix present in the
                // trie.
                node.failure = (failNode == null) ? root : failNode.children.get(c);
            }
        }
    }

    /**
     * 向Trie树插入单词
     */
    public final void addWord(TrieNode root, String word) {
        TrieNode current = root;
        for (char c : word.toCharArray()) {
            current = current.children.computeIfAbsent(c, k -> new TrieNode());
        }
        current.terminal = true;
    }

    /**
     * 构建白名单URL的Trie树
     */
    public void build(List<String> urls) {
        TrieNode localRoot = new TrieNode();
        for (String url : urls) {
            addWord(localRoot, url);
        }
        buildFailureLinks(localRoot);
        root.set(localRoot);
    }

    /**
     * 检查输入是否匹配任意URL
     */
    public boolean containsMatch(String input) {
        TrieNode current = root.get();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Follows failure links until some node has an edge for c; stepping past the root
            // gives null.
            while (current != null && !current.children.containsKey(c)) {
                current = current.failure;
            }
            // No suffix extends with c, so matching restarts from the root at the next character.
            if (current == null) {
                current = root.get();
                continue;
            }
            current = current.children.get(c);
            // 当前路径的后缀也可能是一个完整的单词（根节点除外）
            for (TrieNode node = current; node != null && node.failure != null; node = node.failure) {
                if (node.terminal) {
                    return true;
                }
            }
        }
        return false;
    }
}
